/*
 * Shows the purchased-content screen as two tabs, books and VIP, each backed by a fragment placed
 * in fl_content. A tab click goes through select, which restyles both tab labels and then switches
 * fragments. Each fragment is created on its first selection and afterwards only hidden and shown,
 * with mCurrentFragment tracking the visible one. On recreation the fragment fields are filled
 * from the restored state before the first switch, so existing fragments are reused instead of
 * added again.
 */
package com.lornebex.selnevia.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.LogUtil;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.fragment.mine.BuyBooksFragment;
import com.lornebex.selnevia.fragment.mine.BuyVipFragment;

public class MineBuyThingActivity extends BaseActivity {
    @BindView(R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.tv_vip)
    TextView tvVip;

    private BuyBooksFragment mBuyBooksFragment;
    private BuyVipFragment mBuyVipFragment;
    private Fragment mCurrentFragment;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // Filling the fields here matters: a non-null field makes isNewAdd false, so the later
        // switch does not add a second copy into fl_content.
        if (savedInstanceState != null) {
            mBuyBooksFragment = findRestoredFragment(BuyBooksFragment.class);
            mBuyVipFragment = findRestoredFragment(BuyVipFragment.class);
            mCurrentFragment = findShownFragment(mBuyBooksFragment, mBuyVipFragment);
        }
        // The books tab is selected on every creation, restored or not.
        select(0);
    }

    private void select(int type) {
        LogUtil.logLimit("type=" + type);
        // Any type other than 0 selects the VIP tab.
        if (type == 0) {
            tvBook.setBackgroundResource(R.drawable.bg_select_buy_things_check);
            tvBook.setTextColor(Color.parseColor("#FFFFFF"));
            tvVip.setBackgroundResource(R.drawable.bg_select_buy_things_normal);
            tvVip.setTextColor(Color.parseColor("#999999"));
            switchBookFragment();
        } else {
            tvBook.setBackgroundResource(R.drawable.bg_select_buy_things_normal);
            tvBook.setTextColor(Color.parseColor("#999999"));
            tvVip.setBackgroundResource(R.drawable.bg_select_buy_things_check);
            tvVip.setTextColor(Color.parseColor("#FFFFFF"));
            switchVipFragment();
        }
    }

    private void switchBookFragment() {
        // isNewAdd is taken before the fragment is created, so it is true only on the first switch
        // to this tab.
        boolean isNewAdd = mBuyBooksFragment == null;
        if (mBuyBooksFragment == null) {
            mBuyBooksFragment = new BuyBooksFragment();
        }
        switchFragment(mBuyBooksFragment, isNewAdd);
    }

    private void switchVipFragment() {
        boolean isNewAdd = mBuyVipFragment == null;
        if (mBuyVipFragment == null) {
            mBuyVipFragment = new BuyVipFragment();
        }
        switchFragment(mBuyVipFragment, isNewAdd);
    }

    private void switchFragment(Fragment fragment, boolean isNewAdd) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (isNewAdd) {
            fragmentTransaction.add(R.id.fl_content, fragment);
        }
        // Hiding the previous fragment and showing the new one in one transaction keeps a single
        // tab visible; reselecting the current tab hides and shows the same fragment, which leaves
        // it visible.
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }
        // commitAllowingStateLoss lets the switch run even after the activity state has been
        // saved, though the change may then be missing from that saved state.
        fragmentTransaction.show(fragment).commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        TextView tvTitle = get(R.id.tv_title);
        tvTitle.setText("已购内容");
        bindClick(R.id.iv_title_back, R.id.tv_book, R.id.tv_vip);
    }

    @Override
    public void onClick(View view) {
        LogUtil.logLimit("[onClick]");
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_book:
                select(0);
                break;
            case R.id.tv_vip:
                select(1);
                break;
        }
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public <T> void loadData(T t) {

    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_mine_buy_thing;
    }
}
