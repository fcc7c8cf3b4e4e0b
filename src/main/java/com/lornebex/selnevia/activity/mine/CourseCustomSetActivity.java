/*
 * Hosts two tabs, course customization and its history, as fragments stacked in
 * R.id.fl_content_view. It switches between them by hiding and showing rather than replacing. Each
 * fragment is created lazily on its first switch and added only once. mCurrentFragment tracks the
 * visible fragment, and changeTabs restyles both tab headers from its type. The tab rows call the
 * switch methods, the customization tab opens first, and the public
 * refreshCourseSetHistoryFragment jumps to the history tab and reloads it.
 */
package com.lornebex.selnevia.activity.mine;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.SoftInputUtil;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.fragment.mine.CourseCustomSetFragment;
import com.lornebex.selnevia.fragment.mine.CourseSetHistoryFragment;
import com.lornebex.selnevia.presenter.mine.CourseCustomSetPresenter;

/**
 * Description : 课程定制页面,包括课程定制和定制历史两个标签
 */
public class CourseCustomSetActivity extends BaseActivity {

    @BindView(R.id.tv_mine_custom_course_set)
    TextView tvMineCustomCourseSet;
    @BindView(R.id.v_line_mine_custom_course_set)
    View vLineMineCustomCourseSet;
    @BindView(R.id.tv_custom_course_history)
    TextView tvCustomCourseHistory;
    @BindView(R.id.v_line_custom_course_history)
    View vLineCustomCourseHistory;

    private CourseCustomSetFragment mCourseCustomSetFragment; // 课程定制页
    private CourseSetHistoryFragment mCourseSetHistoryFragment; // 定制历史页
    private CourseCustomSetPresenter mCourseCustomSetPresenter;

    /**
     * The fragment last shown; switchFragments hides it before showing another one and changeTabs
     * reads it, so it must be updated before the tabs are restyled.
     */
    private Fragment mCurrentFragment;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // After a restore the fragments already in the manager are reused, and the one still
        // visible is hidden by this first switch.
        if (savedInstanceState != null) {
            mCourseCustomSetFragment = findRestoredFragment(CourseCustomSetFragment.class);
            mCourseSetHistoryFragment = findRestoredFragment(CourseSetHistoryFragment.class);
            mCurrentFragment = findShownFragment(mCourseCustomSetFragment, mCourseSetHistoryFragment);
        }
        // Always opens on the customization tab; when that fragment field is already set it is
        // only shown, not added again.
        switchCourseCustomSetFragment();
    }

    /**
     * Does nothing while no fragment is current; the active tab gets the theme color, bold text
     * and a visible underline, while the other gets the normal text color, normal weight and no
     * underline.
     */
    private void changeTabs() {
        if (mCurrentFragment != null) {
            if (mCurrentFragment instanceof CourseCustomSetFragment) {
                tvMineCustomCourseSet.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
                tvMineCustomCourseSet.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vLineMineCustomCourseSet.setVisibility(View.VISIBLE);
                tvCustomCourseHistory.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
                tvCustomCourseHistory.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vLineCustomCourseHistory.setVisibility(View.GONE);
            } else if (mCurrentFragment instanceof CourseSetHistoryFragment) {
                // Switching to the history tab also closes the soft keyboard.
                SoftInputUtil.closeInputMethod(getAct());
                tvMineCustomCourseSet.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
                tvMineCustomCourseSet.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vLineMineCustomCourseSet.setVisibility(View.GONE);
                tvCustomCourseHistory.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
                tvCustomCourseHistory.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vLineCustomCourseHistory.setVisibility(View.VISIBLE);
            }
        }
    }

    private void switchCourseCustomSetFragment() {
        boolean isNew = false;
        // isNew is true only while the field is null, so the fragment is added to the container
        // once and later switches just show it.
        if (mCourseCustomSetFragment == null) {
            isNew = true;
        }

        if (isNew) {
            mCourseCustomSetFragment = new CourseCustomSetFragment();
        }

        switchFragments(mCourseCustomSetFragment, isNew);

        changeTabs();
    }

    private void switchCourseSetHistoryFragment() {
        boolean isNew = false;
        if (mCourseSetHistoryFragment == null) {
            isNew = true;
        }

        if (isNew) {
            mCourseSetHistoryFragment = new CourseSetHistoryFragment();
        }

        switchFragments(mCourseSetHistoryFragment, isNew);

        changeTabs();
    }

    /**
     * Does the same switch as the history tab and then calls autoRefresh, but only on a fragment
     * that already existed; a fragment created here is only added and shown.
     */
    public void refreshCourseSetHistoryFragment() {
        boolean isNew = false;
        if (mCourseSetHistoryFragment == null) {
            isNew = true;
        }

        if (isNew) {
            mCourseSetHistoryFragment = new CourseSetHistoryFragment();
        }

        switchFragments(mCourseSetHistoryFragment, isNew);

        changeTabs();

        if (!isNew) {
            mCourseSetHistoryFragment.autoRefresh();
        }
    }

    /**
     * Adds the fragment only when it is new, hides the previously current fragment, shows the
     * target, and commits all of this as one transaction.
     */
    private void switchFragments(Fragment fragment, boolean isNew) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (isNew) {
            fragmentTransaction.add(R.id.fl_content_view, fragment);
        }
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }
        fragmentTransaction.show(fragment);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved, at the cost that the change may be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();

        // Set after the transaction so the next switch hides this fragment.
        mCurrentFragment = fragment;
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        TextView tv = (TextView) get(R.id.tv_title);
        tv.setText("课程定制");
        // The back arrow and both tab rows are handled in onClick.
        bindClick(R.id.iv_title_back, R.id.rl_mine_custom_course_set, R.id.rl_custom_course_history);
    }

    @Override
    public <T> void loadData(T object) {
    }

    @Override
    public void bindPresenter() {
        mCourseCustomSetPresenter = new CourseCustomSetPresenter(this);
        addPresenters(mCourseCustomSetPresenter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;

            case R.id.rl_mine_custom_course_set:
                switchCourseCustomSetFragment();
                break;

            case R.id.rl_custom_course_history:
                switchCourseSetHistoryFragment();
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_course_custom_set;
    }
}
