/*
 * Shows answer details for one community resource under three tabs, each backed by a fragment
 * placed in fl_content_view. The DATA object from the launching intent sets the title and is
 * handed to each fragment when that fragment is first built. Every tab change goes through
 * switchFragment, which adds a fragment only on first use, hides the previously shown one, shows
 * the new one and records it in mCurrentFragment. changeTabs then restyles the tab headers from
 * that field. On recreation the fragment fields are looked up again, so later switches reuse those
 * fragments instead of adding new ones.
 */
package com.lornebex.selnevia.activity.community;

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
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.fragment.community.AccuracyInfoFragment;
import com.lornebex.selnevia.fragment.community.AnswerInfoFragment;
import com.lornebex.selnevia.fragment.community.SubjectAnswerListFragment;

import java.io.Serializable;

/**
 * 智社区-社区数据-答题详情界面
 */
public class CommunityDataInfoActivity extends BaseActivity {
    /**
     * Intent extra key under which the launcher must put a DATA; inCreate casts that extra and
     * reads recourseName from it straight away.
     */
    public static final String BUNDLE_DATA = "BUNDLE_DATA";

    @BindView(R.id.tv_title)
    TextView tvTitle;


    @Override
    public int getRootViewID() {
        return R.layout.activity_community_data_info;
    }

    @Override
    public void bindPresenter() {

    }

    /**
     * Set once in inCreate and passed unchanged to each fragment's newInstance the first time its
     * tab opens.
     */
    private DATA data;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        data = (DATA) getIntent().getSerializableExtra(BUNDLE_DATA);
        tvTitle.setText(data.recourseName);
        // savedInstanceState is non-null only when the activity is recreated; the fragment fields
        // are then refilled, and the visible one becomes current.
        if (savedInstanceState != null) {
            mAccuracyInfoFragment = findRestoredFragment(AccuracyInfoFragment.class);
            mAnswerInfoFragment = findRestoredFragment(AnswerInfoFragment.class);
            mSubjectAnswerListFragment = findRestoredFragment(SubjectAnswerListFragment.class);
            mCurrentFragment = findShownFragment(mAccuracyInfoFragment, mAnswerInfoFragment, mSubjectAnswerListFragment);
        }
        // When a current fragment was restored, only the header styling is redone. Otherwise, as
        // on a first launch, the answer info tab opens, so that tab is the default.
        if (mCurrentFragment != null) {
            changeTabs();
            return;
        }
        switchAnswerInfoFragment();
    }

    /**
     * mCurrentFragment is the fragment now shown and is null until the first switch. The other
     * three stay null until their tab first opens; the switch methods use that null to choose
     * between creating and adding a fragment and simply showing it again.
     */
    private Fragment mCurrentFragment;
    private AccuracyInfoFragment mAccuracyInfoFragment;
    private AnswerInfoFragment mAnswerInfoFragment;
    private SubjectAnswerListFragment mSubjectAnswerListFragment;

    /**
     * Gives the header matching the current fragment's type colorTheme, bold text and a visible
     * underline, and resets the other two to colorTxt, normal weight and a gone underline. A
     * fragment of any other type, or none, leaves the headers untouched.
     */
    private void changeTabs() {
        if (mCurrentFragment != null) {
            if (mCurrentFragment instanceof AccuracyInfoFragment) {
                tvAccuracy.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
                tvAccuracy.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vLineAccuracy.setVisibility(View.VISIBLE);
                tvAnswerInfo.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
                tvAnswerInfo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vLineAnswerInfo.setVisibility(View.GONE);
                tvAnswerList.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
                tvAnswerList.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vLineAnswerList.setVisibility(View.GONE);
            } else if (mCurrentFragment instanceof AnswerInfoFragment) {
                tvAccuracy.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
                tvAccuracy.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vLineAccuracy.setVisibility(View.GONE);
                tvAnswerInfo.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
                tvAnswerInfo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vLineAnswerInfo.setVisibility(View.VISIBLE);
                tvAnswerList.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
                tvAnswerList.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vLineAnswerList.setVisibility(View.GONE);
            } else if (mCurrentFragment instanceof SubjectAnswerListFragment) {
                tvAccuracy.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
                tvAccuracy.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vLineAccuracy.setVisibility(View.GONE);
                tvAnswerInfo.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
                tvAnswerInfo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                vLineAnswerInfo.setVisibility(View.GONE);
                tvAnswerList.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
                tvAnswerList.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vLineAnswerList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fragments are built lazily. For example, the first tap on the accuracy tab creates
     * AccuracyInfoFragment from data and passes isAdd true; later taps pass the stored instance
     * with isAdd false, so it is only shown.
     */
    private void switchAccuracyInfoFragment() {
        if (mAccuracyInfoFragment == null) {
            mAccuracyInfoFragment = AccuracyInfoFragment.newInstance(data);
            switchFragment(mAccuracyInfoFragment, true);
        } else {
            switchFragment(mAccuracyInfoFragment, false);
        }
    }

    private void switchAnswerInfoFragment() {
        if (mAnswerInfoFragment == null) {
            mAnswerInfoFragment = AnswerInfoFragment.newInstance(data);
            switchFragment(mAnswerInfoFragment, true);
        } else {
            switchFragment(mAnswerInfoFragment, false);
        }
    }

    private void switchSubjectAnswerListFragment() {
        if (mSubjectAnswerListFragment == null) {
            mSubjectAnswerListFragment = SubjectAnswerListFragment.newInstance(data);
            switchFragment(mSubjectAnswerListFragment, true);
        } else {
            switchFragment(mSubjectAnswerListFragment, false);
        }
    }

    /**
     * Hiding rather than removing the previous fragment keeps every opened fragment and its state
     * alive across tab changes.
     */
    private void switchFragment(Fragment fragment, boolean isAdd) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isAdd) {
            fragmentTransaction.add(R.id.fl_content_view, fragment);
        }
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }
        fragmentTransaction.show(fragment);
        // commitAllowingStateLoss lets a switch go through even after the activity state was
        // saved, though such a change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
        changeTabs();
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        // These are the same ids that onClick dispatches on: the back button and the three tab
        // containers.
        bindClick(R.id.iv_title_back, R.id.rl_accuracy, R.id.rl_answer_info, R.id.rl_answer_list);
    }

    @Override
    public <T> void loadData(T data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back button finishes the activity, and each tab container opens its fragment; any
        // other id does nothing here.
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_accuracy:
                switchAccuracyInfoFragment();
                break;
            case R.id.rl_answer_info:
                switchAnswerInfoFragment();
                break;
            case R.id.rl_answer_list:
                switchSubjectAnswerListFragment();
                break;
        }
    }


    /**
     * Serializable so it can travel as an intent extra and be given to each fragment's
     * newInstance; its fields are public and read directly.
     */
    public static class DATA implements Serializable {
        public String communityId;
        /**
         * 资源ID
         */
        public String recourseId;
        /**
         * 资源名字
         */
        public String recourseName;
        /**
         * 资源对应的书ID
         */
        public String bookId;
        /**
         * 资源对应的书的名字
         */
        public String bookName;
        /**
         * 社区的状态
         */
        public int communityType;
    }


    /**
     * Each tab header is a TextView plus an underline View whose color, typeface and visibility
     * changeTabs sets; the generated binding assigns and clears these fields.
     */
    @BindView(R.id.tv_accuracy)
    TextView tvAccuracy;
    @BindView(R.id.v_line_accuracy)
    View vLineAccuracy;

    @BindView(R.id.tv_answer_info)
    TextView tvAnswerInfo;
    @BindView(R.id.v_line_answer_info)
    View vLineAnswerInfo;

    @BindView(R.id.tv_answer_list)
    TextView tvAnswerList;
    @BindView(R.id.v_line_answer_list)
    View vLineAnswerList;
}
