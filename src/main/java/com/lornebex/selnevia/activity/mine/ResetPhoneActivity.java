/*
 * Screen for moving the account to a new phone number, guarded by the current password. Tapping
 * get-code validates phone and password and asks PersonalInfoPresenter to check the password.
 * loadData then reacts to a ResponseBean: code 1 opens a CodeVerifyDialog that requests an SMS
 * code for the "bindingPhone" scene, and code 0 starts a two-minute countdown and closes the
 * dialog. Submit sends the new number and the SMS code, and a later BaseResponse that is not a
 * ResponseBean makes the presenter log the user out. Touches to the activity are swallowed while
 * the dialog is up.
 */
package com.lornebex.selnevia.activity.mine;

import android.os.Bundle;
import android.view.MotionEvent;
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
import com.selnevia.frame.helper.EditTextPasswordTransHelper;
import com.selnevia.frame.mvp.view.PermissionActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.text.DeleteEditText;
import com.selnevia.frame.widget.text.UITimeDownTextView;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.dialog.CodeVerifyDialog;
import com.lornebex.selnevia.presenter.mine.PersonalInfoPresenter;

public class ResetPhoneActivity extends PermissionActivity {
  private PersonalInfoPresenter mPersonalInfoPresenter;

  private EditTextPasswordTransHelper mPsdTransHelper;

  @BindView(R.id.iv_txt_visible)
  ImageView ivTxtVisible;
  @BindView(R.id.et_password_psd)
  DeleteEditText dEtPsd;
  @BindView(R.id.et_register_phone)
  DeleteEditText detRegisterPhone;
  @BindView(R.id.et_code)
  DeleteEditText detCode;
  @BindView(R.id.tv_get_code)
  UITimeDownTextView tvGetCode;

  @BindView(R.id.ll_content_view)
  LinearLayout llContentView;

  private CodeVerifyDialog codeVerifyDialog;

  @Override
  public int getRootViewID() {
    return R.layout.activity_reset_phone;
  }

  @Override
  public void inCreate(Bundle savedInstanceState) {

  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Returning false drops every touch event while the captcha dialog is visible, so the form
    // underneath cannot be edited or tapped.
    if (isDialogShowing()) {
      return false;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public <T> void loadData(T o) {
    if (o instanceof ResponseBean) {
      int code = ((ResponseBean) o).code;
      if (code == 0) {
        startTimeDown();
        closeDialog();
      } else if (code == 1) {
        String phoneNo = detRegisterPhone.getText().toString().trim();
        // Prevents a second dialog if another code-1 response arrives while one is open.
        if (codeVerifyDialog != null && codeVerifyDialog.isShowing()) {
          return;
        }
        codeVerifyDialog = new CodeVerifyDialog.Builder()
                .setPhoneNo(phoneNo)
                .setCallback(captchaId -> mPersonalInfoPresenter.getVerifyCode(phoneNo, "bindingPhone", captchaId))
                .build();
        codeVerifyDialog.show(getAct().getSupportFragmentManager());
      }
    } else if (o instanceof BaseResponse) {
      // After the number change succeeds, the session is ended through the presenter.
      mPersonalInfoPresenter.logOut();
    }
  }

  /**
   * Returns false when no dialog has been built yet.
   */
  private boolean isDialogShowing() {
    if (codeVerifyDialog != null) {
      return codeVerifyDialog.isShowing();
    }
    return false;
  }

  private void closeDialog() {
    if (codeVerifyDialog != null) {
      if (codeVerifyDialog.isShowing())
        codeVerifyDialog.dismiss();
      codeVerifyDialog = null;
    }
  }

  @Override
  public void initView() {
    StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
    StatusBarTool.setStatusBarMode(getAct(), false);

    ((TextView) get(R.id.tv_title)).setText("修改手机");
    // Same masking setup as the password screen: restricted character set, one line, masked at
    // start.
    dEtPsd.setInputNumberAndChar(getString(R.string.digits_number_char), 50);
    dEtPsd.setSingleLine();
    mPsdTransHelper = new EditTextPasswordTransHelper(dEtPsd, ivTxtVisible, R.drawable.ic_eye_open, R.drawable.ic_eye_close);
    mPsdTransHelper.setPasswordTxtShow(false);
    // Submit is bound with plain bindClick here, with no delay.
    bindClick(R.id.iv_title_back, R.id.tv_submit, R.id.iv_txt_visible, R.id.tv_get_code);
  }

  private void startTimeDown() {
    tvGetCode.setCountDownColor(R.color.colorTheme, R.color.colorTxtLight);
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
      case R.id.tv_get_code:

        String phoneNo = detRegisterPhone.getText().toString().trim();
        String psd = dEtPsd.getText().toString().trim();
        // passwordFilter receives the two messages to show for an empty and for a too-short
        // password.
        if (FilterManger.instance().filter(
                new InputFilters()
                        .phoneFilter(phoneNo)
                        .passwordFilter(psd, "请输入密码", "密码长度需至少6位"))) {
          return;
        }
        // No dialog opens here; it appears only when loadData receives code 1.
        mPersonalInfoPresenter.checkPassword(psd,phoneNo);

        break;
      case R.id.tv_submit:
        String phone = detRegisterPhone.getText().toString().trim();
        String psdStr = dEtPsd.getText().toString().trim();
        // Only phone and password pass through the filters; the SMS code is sent as typed.
        if (FilterManger.instance().filter(
                new InputFilters()
                        .phoneFilter(phone)
                        .passwordFilter(psdStr, "请输入密码", "密码长度需至少6位"))) {
          return;
        }

        // The password is validated but not put in the request; only phone, code and gender are
        // set.
        RequestUpdatePersonalInfo model = new RequestUpdatePersonalInfo();
        model.phoneNo = detRegisterPhone.getText().toString().trim();
        model.smsCode = detCode.getText().toString().trim();
        model.gender = UserConfig.getInstance().getUser().getGender();

        mPersonalInfoPresenter.updatePhoneNo(model);
        break;
    }
  }
}
