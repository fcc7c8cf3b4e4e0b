/*
 * Shows the installed app's version name in a labelled text view under an about-page title bar,
 * with a back arrow that finishes the activity.
 */
package com.lornebex.selnevia.activity.mine;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.lornebex.selnevia.R;

import java.util.Locale;

/**
 * Description : 关于本产品页面
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // The label is followed by "V" and the version name, so a versionName of 2.1.0 is shown as
        // V2.1.0 after the label.
        tvVersion.setText(String.format(Locale.getDefault(),"版本: V%s",getVersionName()));
    }

    /**
     * Reads versionName for this package from PackageManager with no flags; if the lookup throws
     * NameNotFoundException, the stack trace is printed and the fixed fallback text is returned
     * instead.
     */
    private String getVersionName(){
        PackageManager manager = getAct().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getAct().getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "未知";
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        TextView tv = (TextView) get(R.id.tv_title);
        tv.setText("关于本产品");
        bindClick(R.id.iv_title_back);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public <T> void loadData(T data) {

    }

    @Override
    public void onClick(View view) {
        // The base onClick runs first, then the back arrow bound in initView closes the page.
        super.onClick(view);
        if (view.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_about_us;
    }
}
