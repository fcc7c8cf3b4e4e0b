/*
 * Lists research study projects in two tabs, each backed by its own fragment placed in the
 * fl_content container. A fragment is created the first time its tab is picked, then kept in the
 * manager. Switching hides the current fragment and shows the chosen one, so each fragment keeps
 * its state between switches. mCurrentFragment tracks the visible fragment: switchFragments
 * updates it and changeTabs then restyles the headers from it. The title bar back button finishes
 * the screen.
 */
package com.lornebex.selnevia.activity.homepage;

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
import com.selnevia.frame.util.SoftInputUtil;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.fragment.homepage.DeepResearchStudyFragment;
import com.lornebex.selnevia.fragment.homepage.EasyResearchStudyFragment;
import com.lornebex.selnevia.presenter.homepage.ResearchStudyListPresenter;

/**
 * 研学项目列表界面
 */
public class ResearchStudyListActivity extends BaseActivity {
    @BindView(R.id.tv_easy_research_study)
    TextView tvEasyResearchStudy;
    @BindView(R.id.v_line_easy_research_study)
    View vLineEasyResearchStudy;
    @BindView(R.id.tv_deep_research_study)
    TextView tvDeepResearchStudy;
    @BindView(R.id.v_line_deep_research_study)
    View vLineDeepResearchStudy;

    /**
     * Created on first selection or taken from the manager after a restore; a null value means the
     * fragment still has to be added.
     */
    private EasyResearchStudyFragment mEasyResearchStudyFragment;
    private DeepResearchStudyFragment mDeepResearchStudyFragment;
    /**
     * The fragment now shown; it is null until the first switch, and changeTabs does nothing while
     * it is null.
     */
    private Fragment mCurrentFragment;
    private ResearchStudyListPresenter mResearchStudyListPresenter;

    @Override
    public int getRootViewID() {
        return R.layout.activity_research_study_list;
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // The screen opens on the easy tab. After a restore the fragments already in the manager are
        // reused, and the one still visible is hidden by this first switch.
        if (savedInstanceState != null) {
            mEasyResearchStudyFragment = findRestoredFragment(EasyResearchStudyFragment.class);
            mDeepResearchStudyFragment = findRestoredFragment(DeepResearchStudyFragment.class);
            mCurrentFragment = findShownFragment(mEasyResearchStudyFragment, mDeepResearchStudyFragment);
        }
        switchEasyResearchStudyFragment();
    }

    private void changeTabs() {
        if (mCurrentFragment == null) {
            return;
        }
        if (mCurrentFragment instanceof EasyResearchStudyFragment) {
            tvEasyResearchStudy.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
            tvEasyResearchStudy.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vLineEasyResearchStudy.setVisibility(View.VISIBLE);
            tvDeepResearchStudy.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
            tvDeepResearchStudy.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vLineDeepResearchStudy.setVisibility(View.GONE);
        } else if (mCurrentFragment instanceof DeepResearchStudyFragment) {
            // Switching to the deep tab also closes the soft keyboard.
            SoftInputUtil.closeInputMethod(getAct());
            tvEasyResearchStudy.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
            tvEasyResearchStudy.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vLineEasyResearchStudy.setVisibility(View.GONE);
            tvDeepResearchStudy.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
            tvDeepResearchStudy.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vLineDeepResearchStudy.setVisibility(View.VISIBLE);
        }
    }

    private void switchEasyResearchStudyFragment() {
        // Example: on first open the easy fragment is null, so it is added and shown with nothing
        // to hide; later taps reuse the same instance.
        boolean isAdd = mEasyResearchStudyFragment == null;
        if (isAdd) {
            mEasyResearchStudyFragment = new EasyResearchStudyFragment();
        }
        switchFragments(mEasyResearchStudyFragment, isAdd);
        changeTabs();
    }

    private void switchDeepResearchStudyFragment() {
        boolean isAdd = mDeepResearchStudyFragment == null;
        if (isAdd) {
            mDeepResearchStudyFragment = new DeepResearchStudyFragment();
        }
        switchFragments(mDeepResearchStudyFragment, isAdd);
        changeTabs();
    }

    /**
     * Adds newFragment when isAdd is true, hides the current fragment and shows the new one in a
     * single transaction. Picking the tab already shown hides and shows the same fragment, so it
     * stays visible. commitAllowingStateLoss lets the switch run even after state was saved, at
     * the cost that it may not be restored.
     */
    private void switchFragments(Fragment newFragment, boolean isAdd) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isAdd) {
            transaction.add(R.id.fl_content, newFragment);
        }
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        transaction.show(newFragment).commitAllowingStateLoss();
        // Updated right after the commit call so that changeTabs, which runs next, styles the
        // header for the new fragment.
        mCurrentFragment = newFragment;
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        ((TextView) get(R.id.tv_title)).setText("研学项目");
        bindClick(R.id.iv_title_back, R.id.rl_easy_research_study, R.id.rl_deep_research_study);
    }

    @Override
    public void bindPresenter() {
        mResearchStudyListPresenter = new ResearchStudyListPresenter(this);
        addPresenters(mResearchStudyListPresenter);
    }

    @Override
    public <T> void loadData(T data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_easy_research_study:
                switchEasyResearchStudyFragment();
                break;
            case R.id.rl_deep_research_study:
                switchDeepResearchStudyFragment();
                break;
        }
    }
}
