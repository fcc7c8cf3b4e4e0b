/*
 * Screen where a signed-in user changes the password for the bound phone number shown at the top.
 * Tapping get-code opens a CodeVerifyDialog, whose callback asks PersonalInfoPresenter for an SMS
 * code. A ResponseBean with code 0 arriving in loadData then starts a two-minute countdown and
 * closes the dialog. Submit runs phone and code through the filter chain, then checks the password
 * rules and that both password fields match, and sends a RequestUpdatePersonalInfo. A BaseResponse
 * that is not a ResponseBean is treated as success and ends the activity.
 */
package com.lornebex.selnevia.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.net.request.RequestUpdatePersonalInfo;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseBean;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.InputFilters;
import com.selnevia.frame.filter.filter.ConditionChecker;
import com.selnevia.frame.helper.EditTextPasswordTransHelper;
import com.selnevia.frame.mvp.view.PermissionActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.text.DeleteEditText;
import com.selnevia.frame.widget.text.UITimeDownTextView;
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.dialog.CodeVerifyDialog;
import com.lornebex.selnevia.presenter.mine.PersonalInfoPresenter;

public class ResetPasswordInAppActivity extends PermissionActivity {
  private PersonalInfoPresenter mPersonalInfoPresenter;
  private EditTextPasswordTransHelper mPsdTransHelper;
  private EditTextPasswordTransHelper mNewPsdTransHelper;

  @BindView(R.id.tv_phone)
  TextView tvPhone;

  @BindView(R.id.ll_content_view)
  LinearLayout llContentView;
  @BindView(R.id.et_password_psd)
  DeleteEditText detPassword;
  @BindView(R.id.iv_txt_visible)
  ImageView ivTxtVisible;
  @BindView(R.id.tv_get_code)
  UITimeDownTextView tvGetCode;
  @BindView(R.id.et_code)
  DeleteEditText detCode;
  @BindView(R.id.et_new_password_psd)
  DeleteEditText detNewPassword;
  @BindView(R.id.iv_new_txt_visible)
  ImageView ivNewTxtVisible;
  /**
   * Set only while a code request is in progress; closeDialog resets it to null so the next tap
   * builds a fresh dialog.
   */
  private CodeVerifyDialog codeVerifyDialog;

  @Override
  public int getRootViewID() {
    return R.layout.activity_reset_password_in_app;
  }

  @Override
  public void inCreate(Bundle savedInstanceState) {
    // Bound phone is read from the cached user; the code request and the submit both reuse this
    // label's text instead of typed input.
    tvPhone.setText(UserConfig.getInstance().getUser().getBindPhone());
  }

  @Override
  public <T> void loadData(T o) {
    // ResponseBean is tested first, so it never reaches the success branch even if it extends
    // BaseResponse. A non-zero code leaves the dialog open and the countdown idle.
    if (o instanceof ResponseBean) {
      if (((ResponseBean) o).code == 0) {
        startTimeDown();
        closeDialog();
      }
    } else if (o instanceof BaseResponse) {
      mPersonalInfoPresenter.showToast("密码修改成功！");
      finish();
    }
  }

  @Override
  public void initView() {
    StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
    StatusBarTool.setStatusBarMode(getAct(), false);

    ((TextView) get(R.id.tv_title)).setText("修改密码");
    // Limits typed characters to the set in digits_number_char and keeps the field on one line.
    detPassword.setInputNumberAndChar(getString(R.string.digits_number_char), 50);
    detPassword.setSingleLine();
    // Helper toggles password masking and swaps the eye icon between the open and closed
    // drawables; passing false starts the field masked.
    mPsdTransHelper = new EditTextPasswordTransHelper(detPassword, ivTxtVisible, R.drawable.ic_eye_open, R.drawable.ic_eye_close);
    mPsdTransHelper.setPasswordTxtShow(false);
    detNewPassword.setInputNumberAndChar(getString(R.string.digits_number_char), 50);
    detNewPassword.setSingleLine();
    mNewPsdTransHelper = new EditTextPasswordTransHelper(detNewPassword, ivNewTxtVisible, R.drawable.ic_eye_open, R.drawable.ic_eye_close);
    mNewPsdTransHelper.setPasswordTxtShow(false);
    // Submit is not in this list; it is bound on its own through bindDelayClick with 5000 ms.
    bindClick(R.id.iv_title_back, R.id.iv_txt_visible,R.id.iv_new_txt_visible,R.id.tv_get_code);
    bindDelayClick(5000L,R.id.tv_submit);
  }

  private void startTimeDown() {
    tvGetCode.setCountDownColor(R.color.colorTheme, R.color.colorTxtLight);
    // 120000 ms makes the countdown run for two minutes.
    tvGetCode.setCountDownMillis(120000L);
    tvGetCode.start();
  }

  @Override
  public void bindPresenter() {
    mPersonalInfoPresenter = new PersonalInfoPresenter(this);
    addPresenters(mPersonalInfoPresenter);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.iv_title_back:
        finish();
        break;
      case R.id.iv_txt_visible:
        mPsdTransHelper.changePasswordTxtShow();
        break;
        case R.id.iv_new_txt_visible:
          mNewPsdTransHelper.changePasswordTxtShow();
        break;
      case R.id.tv_get_code:
        String phone = tvPhone.getText().toString().trim();
        // Taps while the dialog is open are ignored, so only one dialog and one pending callback
        // exist at a time.
        if (codeVerifyDialog != null && codeVerifyDialog.isShowing()) {
          return;
        }
        codeVerifyDialog = new CodeVerifyDialog.Builder()
                .setPhoneNo(phone)
                .setCallback(captchaId -> mPersonalInfoPresenter.getVerifyCode(phone, "userUpdatePassword", captchaId))
                .build();
        codeVerifyDialog.show(getSupportFragmentManager());

        break;
      case R.id.tv_submit:
        String phoneNo = tvPhone.getText().toString().trim();
        String psd = detPassword.getText().toString().trim();
        String newPsd = detNewPassword.getText().toString().trim();
        // A true result means the phone or code failed a check, and submission stops here.
        if (FilterManger.instance().filter(
                new InputFilters()
                        .phoneFilter(phoneNo)
                        .verifyCodeFilter(detCode.getText().toString().trim()))) {
          return;
        }
        // If checkPasswordEmpty returns true, submission stops with no toast from this screen.
        if(new ConditionChecker().checkPasswordEmpty(psd)){
          return;
        }
        if (!new ConditionChecker().checkPassword(psd)){
          UIBindToast.instance().showToast("请按照要求设置密码！");
          return;
        }
        // Compares the trimmed texts, so "abc123" and "abc123 " match, while "abc123" and "abc124"
        // show the mismatch toast.
        if(!TextUtils.equals(newPsd,psd)){
          mPersonalInfoPresenter.showToast("两次输入不一致，请重新输入");
          return;
        }

        // Fields are re-read from the views rather than taken from the trimmed locals; gender is
        // copied from the cached user.
        RequestUpdatePersonalInfo model = new RequestUpdatePersonalInfo();
        model.phoneNo = tvPhone.getText().toString().trim();
        model.smsCode = detCode.getText().toString().trim();
        model.password = detPassword.getText().toString().trim();
        model.gender = UserConfig.getInstance().getUser().getGender();

        mPersonalInfoPresenter.updatePasswordByPhoneNo(model);
        break;
    }
  }

  /**
   * Dismisses only if the dialog is visible, but always drops the reference.
   */
  private void closeDialog() {
    if (codeVerifyDialog != null) {
      if (codeVerifyDialog.isShowing())
        codeVerifyDialog.dismiss();
      codeVerifyDialog = null;
    }
  }
}
