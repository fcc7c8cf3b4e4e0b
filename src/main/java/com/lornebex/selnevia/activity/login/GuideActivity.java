/*
 * Guide screen that pages through GuidePagerAdapter's pages in a ViewPager, starting on the first
 * page. When the adapter's click callback fires, GuidePresenter opens the login screen. inCreate
 * records through SpTool that the app has been used, and loadData ignores every model.
 */
package com.lornebex.selnevia.activity.login;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.SpTool;
import com.selnevia.frame.tool.StatusBarTool;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.vp.GuidePagerAdapter;
import com.lornebex.selnevia.presenter.login.GuidePresenter;

/**
 * 功能引导界面
 */

public class GuideActivity extends BaseActivity {

    @BindView(R.id.rl_content_view)
    RelativeLayout  contentView;
    @BindView(R.id.view_pager)
    ViewPager       viewPager;
    private GuidePresenter mGuidePresenter;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // Set when the screen is created rather than on the final click, so a user who leaves
        // early is still marked as having used the app.
        SpTool.setHasUsed();
    }

    @Override
    public void initView() {
        // The status bar is made translucent before its mode is set, so the guide pages draw
        // behind it.
        StatusBarTool.translucentStatusBar(getAct());
        StatusBarTool.setStatusBarMode(getAct(), true);
        GuidePagerAdapter adapter = new GuidePagerAdapter(getAct());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        adapter.setOnClickListener(new GuidePagerAdapter.OnClickListener() {
            @Override
            public void click() {
                // mGuidePresenter is only read when the callback fires, after bindPresenter has
                // assigned it.
                mGuidePresenter.transToLoginActivity();
            }
        });
    }

    @Override
    public <T> void loadData(T model) {
    }

    @Override
    public void bindPresenter() {
        mGuidePresenter = new GuidePresenter(this);
        addPresenters(mGuidePresenter);
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_guide;
    }

}
