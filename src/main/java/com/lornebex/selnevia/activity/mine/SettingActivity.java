/*
 * Settings screen with back, logout, change-password, about and feedback entries. Navigation taps
 * go straight to SettingPresenter. Logout first shows a confirmation CommonDialog that initView
 * builds once, and only its position-0 button calls the presenter's logOut. The dialog is
 * dismissed in onDestroy if it is still showing.
 */
package com.lornebex.selnevia.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.dialog.CommonDialog;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.setting.SettingPresenter;

public class SettingActivity extends BaseActivity {
  private SettingPresenter mSettingPresenter;
  /**
   * Built once in initView and reused for every logout tap.
   */
  private CommonDialog mLogoutConfirmDialog;

  @Override
  public int getRootViewID() {
    return R.layout.activity_setting;
  }

  @Override
  public void inCreate(Bundle savedInstanceState) {

  }

  @Override
  public <T> void loadData(T o) {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The reference is set to null only when the dialog was showing at destroy time.
    if (mLogoutConfirmDialog != null && mLogoutConfirmDialog.isShowing()) {
      mLogoutConfirmDialog.dismiss();
      mLogoutConfirmDialog = null;
    }
  }

  @Override
  public void initView() {
    StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
    StatusBarTool.setStatusBarMode(getAct(), false);

    ((TextView) get(R.id.tv_title)).setText("设置");
    mLogoutConfirmDialog = new CommonDialog();
    mLogoutConfirmDialog.setBtn("确定", "取消");
    mLogoutConfirmDialog.setTip("确认退出当前账号吗？");
    mLogoutConfirmDialog.setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
      @Override
      public void onClick(int position) {
        // Either button closes the dialog; position 0 also logs out, and any other position only
        // cancels.
        mLogoutConfirmDialog.dismiss();
        if (position == 0) {
          mSettingPresenter.logOut();
        }
      }
    });
    // These are the only ids that onClick switches on.
    bindClick(R.id.iv_title_back, R.id.tv_logout, R.id.rl_reset_password, R.id.rl_about_us,
            R.id.rl_feedback);
  }

  @Override
  public void bindPresenter() {
    mSettingPresenter = new SettingPresenter(this);
    addPresenters(mSettingPresenter);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.iv_title_back:
        finish();
        break;
      case R.id.tv_logout:
        // The dialog is non-null here, because initView builds it before the clicks are bound.
        mLogoutConfirmDialog.show(getSupportFragmentManager());
        break;
      case R.id.rl_reset_password:
        mSettingPresenter.transToResetPasswordInAppActivity();
        break;
      case R.id.rl_about_us:
        mSettingPresenter.transToAboutUsActivity();
        break;
      case R.id.rl_feedback:
        mSettingPresenter.transToFeedbackActivity();
        break;
    }
  }
}
