/*
 * Shows two tabs of mistake questions, choice and subject, each backed by a fragment that is
 * created on first use and afterwards only hidden or shown in fl_content_view. A tab click calls
 * the matching switch method, which runs switchFragments to hide the current fragment and show the
 * target, then changeTabs to restyle the headers. mCurrentFragment is the state these steps share:
 * switchFragments writes it last, so changeTabs has to run after it.
 */
package com.lornebex.selnevia.activity.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.fragment.mine.ChoiceMistakeQuestionsFragment;
import com.lornebex.selnevia.fragment.mine.SubjectMistakeQuestionsFragment;
import com.lornebex.selnevia.presenter.mine.NoteBookPresenter;

/**
 * 我的笔记
 */
public class NoteBookActivity extends BaseActivity {

    /**
     * Title and underline pairs for the two tabs; changeTabs toggles color, weight and underline
     * visibility between them.
     */
    @BindView(R.id.tv_choice_mistake_question)
    TextView tvChoiceMistakeQus;
    @BindView(R.id.v_line_choice_mistake_questions)
    View vLineChoiceMistakeQus;

    @BindView(R.id.tv_subject_mistake_question)
    TextView tvSubjectMistakeQus;
    @BindView(R.id.v_line_subject_mistake_question)
    View vLineSubjectMistakeQus;

    /**
     * The fragment now shown, or null before the first switch; switchFragments hides it and then
     * replaces it, and changeTabs reads its runtime type.
     */
    private Fragment mCurrentFragment;
    /**
     * Each tab fragment is kept after its first creation, so later switches reuse the instance
     * instead of adding another.
     */
    private SubjectMistakeQuestionsFragment mSubjectMistakeQusFragment;
    private ChoiceMistakeQuestionsFragment mChoiceMistakeQusFragment;

    @Override
    public int getRootViewID() {
        return R.layout.activity_note_book;
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // Opens on the choice tab. After a restore the fragments already in the manager are reused,
        // and the one still visible is hidden by this first switch.
        if (savedInstanceState != null) {
            mChoiceMistakeQusFragment = findRestoredFragment(ChoiceMistakeQuestionsFragment.class);
            mSubjectMistakeQusFragment = findRestoredFragment(SubjectMistakeQuestionsFragment.class);
            mCurrentFragment = findShownFragment(mChoiceMistakeQusFragment, mSubjectMistakeQusFragment);
        }
        switchChoiceMistakeQusFragment();
    }

    /**
     * The current tab gets colorTheme, bold and a visible underline; the other gets colorTxt,
     * normal and a gone underline. If mCurrentFragment is null, or is of neither type, the headers
     * are left unchanged.
     */
    private void changeTabs() {
        if (mCurrentFragment != null) {
            // 切换标题
            if (mCurrentFragment instanceof ChoiceMistakeQuestionsFragment) {
                tvChoiceMistakeQus.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
                tvChoiceMistakeQus.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vLineChoiceMistakeQus.setVisibility(View.VISIBLE);

                tvSubjectMistakeQus.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
                tvSubjectMistakeQus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vLineSubjectMistakeQus.setVisibility(View.GONE);

            } else if (mCurrentFragment instanceof SubjectMistakeQuestionsFragment) {
                tvChoiceMistakeQus.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
                tvChoiceMistakeQus.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vLineChoiceMistakeQus.setVisibility(View.GONE);

                tvSubjectMistakeQus.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
                tvSubjectMistakeQus.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vLineSubjectMistakeQus.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null field means the fragment was never added, so it is created and flagged for add.
     * changeTabs must follow switchFragments because it reads the updated mCurrentFragment.
     */
    private void switchSubjectMistakeQusFragment() {
        boolean isNew = false;
        if (mSubjectMistakeQusFragment == null) {
            isNew = true;
        }

        if (isNew) {
            mSubjectMistakeQusFragment = new SubjectMistakeQuestionsFragment();
        }
        switchFragments(mSubjectMistakeQusFragment, isNew);
        changeTabs();
    }

    /**
     * Same steps for the choice tab; inCreate calls this one, so the choice tab is shown on open.
     */
    private void switchChoiceMistakeQusFragment() {
        boolean isNew = false;
        if (mChoiceMistakeQusFragment == null) {
            isNew = true;
        }

        if (isNew) {
            mChoiceMistakeQusFragment = new ChoiceMistakeQuestionsFragment();
        }
        switchFragments(mChoiceMistakeQusFragment, isNew);
        changeTabs();

    }

    // 切换 fragment
    // 参数：需要切换的 fragment、是否是新加载的 fragment
    private void switchFragments(Fragment switchFragment, boolean isNew) {
        // One transaction adds the target only when new, hides the old current and shows the
        // target. Clicking the current tab again hides and shows the same fragment, so it stays
        // visible. commitAllowingStateLoss lets the switch commit even after state has been saved.
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        if (isNew) {
            mTransaction.add(R.id.fl_content_view, switchFragment);
        }
        if (mCurrentFragment != null) {
            mTransaction.hide(mCurrentFragment);
        }
        mTransaction.show(switchFragment);
        mTransaction.commitAllowingStateLoss();
        mCurrentFragment = switchFragment;
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        ((TextView) get(R.id.tv_title)).setText("我的笔记");
        bindClick(R.id.iv_title_back,
                R.id.rl_choice_mistake_question,
                R.id.rl_subject_mistake_question);
    }

    private NoteBookPresenter mNoteBookPresenter;

    @Override
    public void bindPresenter() {
        mNoteBookPresenter = new NoteBookPresenter(this);
        addPresenters(mNoteBookPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back finishes the screen, each tab row switches to its fragment, and other ids do
        // nothing.
        switch (v.getId()) {

            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_choice_mistake_question:
                switchChoiceMistakeQusFragment();
                break;
            case R.id.rl_subject_mistake_question:
                switchSubjectMistakeQusFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public <T> void loadData(T data) {

    }
}
