/*
 * First registration step: the user enters a phone number, requests an SMS code and verifies it.
 * RegisterPresenter replies with a ResponseBean, and its code picks the next step. 0 means a code
 * was sent and starts the countdown. 1 means the code checked out and opens the password screen. 2
 * means the account already exists and leads to login. 205401 only closes the dialog. All four
 * handled codes close the verify dialog, and any other code leaves it open.
 */
package com.lornebex.selnevia.activity.login;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selnevia.frame.data.net.response.ResponseBean;
import com.selnevia.frame.mvp.view.PermissionActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.text.DeleteEditText;
import com.selnevia.frame.widget.text.UITimeDownTextView;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.login.RegisterPresenter;

public class RegisterActivity extends PermissionActivity {

    @BindView(R.id.et_register_phone)
    DeleteEditText dEtPhone;
    @BindView(R.id.et_code)
    DeleteEditText dEtCode;
    @BindView(R.id.tv_get_code)
    UITimeDownTextView tvGetCode;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    private RegisterPresenter mRegisterPresenter;

    @Override
    public void inCreate(Bundle savedInstanceState) {
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_register;
    }

    @Override
    public <T> void loadData(T t) {
        if (t instanceof ResponseBean) {
            ResponseBean responseBean = ((ResponseBean) t);
            // Both code 1 and code 2 forward responseBean.s unchanged to the next screen.
            switch (responseBean.code) {
                case 1:
                    //验证码校验成功
                    mRegisterPresenter.transToPasswordActivity(responseBean.s, dEtCode.getText().toString());
                    mRegisterPresenter.closeCodeVerifyDialog();
                    break;
                case 0:
                    startTimeDown();
                    mRegisterPresenter.closeCodeVerifyDialog();
                    break;
                case 2:
                    //说明账户名已注册
                    mRegisterPresenter.registerToLoginActivity(responseBean.s);
                    mRegisterPresenter.closeCodeVerifyDialog();
                    break;
                // No countdown starts for this code, so the get-code view stays available for a
                // retry.
                case 205401:
                    mRegisterPresenter.closeCodeVerifyDialog();
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false keeps the form from being touched while the presenter's dialog shows.
        // mRegisterPresenter must already be set by bindPresenter.
        if (mRegisterPresenter.isDialogShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarMode(getAct(), true);

        // Unlike the login screen's 11 digits, this phone field takes the resource characters up
        // to 50.
        dEtPhone.setInputNumberAndChar(getString(R.string.digits_number_char), 50);
        dEtPhone.setSingleLine();

        bindClick(R.id.iv_title_back, R.id.tv_get_code, R.id.btn_next_step);
    }

    /**
     * 120 * 1000 = 120000 ms, a two-minute countdown.
     */
    public void startTimeDown() {

        tvGetCode.setCountDownColor(R.color.colorTheme, R.color.colorTxtLight);
        tvGetCode.setCountDownMillis(120 * 1000L);
        tvGetCode.start();
    }

    @Override
    public void bindPresenter() {
        mRegisterPresenter = new RegisterPresenter(this);
        addPresenters(mRegisterPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                mRegisterPresenter.finishTheAct();
                break;
            case R.id.tv_get_code:
                mRegisterPresenter.getVerifyCode(dEtPhone.getText().toString(), llContent);
                break;
            case R.id.btn_next_step:
                // Neither phone nor code is trimmed before verification.
                mRegisterPresenter.checkVerifyCode(dEtPhone.getText().toString(), dEtCode.getText().toString());
                break;
        }
    }
}
