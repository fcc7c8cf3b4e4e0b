/*
 * Lets the user log in with a phone number and an SMS verification code. The activity only gathers
 * input and passes it to LoginMessagePresenter, which reports back through loadData. A DBUser
 * result moves on to the main screen. A ResponseBean result answers a code request, and code 0
 * starts a 120-second countdown on the get-code view. The isProtocolAllowed flag gates login
 * twice: it sets whether the login button is enabled, and onClick checks it again. While the
 * presenter's dialog is showing, touches to the screen are swallowed.
 */
package com.lornebex.selnevia.activity.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.TextKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selnevia.frame.data.db.DBUser;
import com.selnevia.frame.data.net.response.ResponseBean;
import com.selnevia.frame.helper.AppManager;
import com.selnevia.frame.mvp.view.PermissionActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.widget.text.DeleteEditText;
import com.selnevia.frame.widget.text.UITimeDownTextView;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.common.WebActivity;
import com.lornebex.selnevia.presenter.login.LoginMessagePresenter;

public class LoginMessageActivity extends PermissionActivity {

    @BindView(R.id.et_login_name)
    DeleteEditText dEtPhone;
    @BindView(R.id.et_code)
    DeleteEditText dEtCode;
    @BindView(R.id.tv_get_code)
    UITimeDownTextView tvGetCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_protocol_check)
    ImageView ivProtocol;
    @BindView(R.id.container)
    LinearLayout llContent;
    private LoginMessagePresenter mLoginMessagePresenter;
    @Override
    public void inCreate(Bundle savedInstanceState) {
        // AppManager is asked to finish every other activity as soon as this screen is created, so
        // back navigation cannot return to earlier screens.
        AppManager.getAppManager().finishAllOtherActivity();
    }
    @Override
    public int getRootViewID() {
        return R.layout.activity_login_message;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false without dispatching means the form under the dialog cannot be edited or
        // tapped while the dialog is up. This needs mLoginMessagePresenter to be set, so
        // bindPresenter must run before the first touch.
        if (mLoginMessagePresenter.isDialogShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public <T> void loadData(T t) {
        // Other payload types are ignored here.
        if (t instanceof DBUser) {
            mLoginMessagePresenter.transToMainActivity();
        } else if (t instanceof ResponseBean) {
            // The dialog is closed on both branches, but only code 0 starts the countdown, so
            // after a failed request the get-code view stays ready for another tap.
            if (((ResponseBean) t).code == 0) {
                startTimeDown();
                mLoginMessagePresenter.closeDialog();
            } else {
                mLoginMessagePresenter.closeDialog();
            }
        }
    }


    @Override
    public void initView() {
        StatusBarTool.translucentStatusBar(getAct());
        StatusBarTool.setStatusBarMode(getAct(), true);

        // Gives the allowed characters as the ten digits and the length limit as 11.
        dEtPhone.setInputNumberAndChar("0123456789", 11);
        // Overriding getInputType to TYPE_CLASS_PHONE makes the soft keyboard show a phone pad,
        // while TextKeyListener still handles keys with no capitalization.
        dEtPhone.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, true) {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
        dEtPhone.setSingleLine();


        // The agreement starts accepted, so the login button is enabled on first display.
        checkProtocol(true);

        bindClick(R.id.tv_login_forget_psd, R.id.tv_login_phone_register, R.id.btn_login
                , R.id.tv_user_protocol, R.id.tv_user_privacy_protocol
                , R.id.tv_login_phone_password, R.id.tv_get_code);
        bindNormalClick(R.id.iv_protocol_check);
    }

    private boolean isProtocolAllowed;

    /**
     * Keeps the flag, the check icon and the login button's enabled state in step, so the flag
     * should change only through this method.
     */
    private void checkProtocol(boolean isAllowed) {
        this.isProtocolAllowed = isAllowed;
        if (isProtocolAllowed) {
            ivProtocol.setImageResource(R.drawable.ic_correct);
        } else {
            ivProtocol.setImageResource(R.drawable.bg_circle_gray);
        }
        btnLogin.setEnabled(isAllowed);
    }
    private boolean isProtocolNotAllowed() {
        return !isProtocolAllowed;
    }
    @Override
    public void bindPresenter() {
        mLoginMessagePresenter = new LoginMessagePresenter(this);

        addPresenters(mLoginMessagePresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                // Second guard, on top of the disabled button, so a click that still arrives while
                // the agreement is unchecked does nothing.
                if (isProtocolNotAllowed()) {
                    return;
                }
                // Phone and code are trimmed here, but the get-code request below sends the phone
                // untrimmed.
                mLoginMessagePresenter.login(dEtPhone.getText().toString().trim(), dEtCode.getText().toString().trim());
                break;
            case R.id.iv_protocol_check:
                checkProtocol(!isProtocolAllowed);
                break;
            case R.id.tv_get_code:
                mLoginMessagePresenter.getVerifyCode(dEtPhone.getText().toString(),llContent);
                break;
            case R.id.tv_login_forget_psd:
                mLoginMessagePresenter.transToForgetPasswordActivity();
                break;
            case R.id.tv_user_protocol:
                // The user agreement opens as a web page, and the privacy policy opens a named PDF
                // through UserProtocolActivity.
                WebActivity.show(getAct(),"https://portal.example/webapp_hybrid/user_agreement.html");
                break;
            case R.id.tv_login_phone_register:
                mLoginMessagePresenter.transToRegisterActivity();
                break;
            case R.id.tv_login_phone_password:
                mLoginMessagePresenter.transToLoginActivity();
                break;
            case R.id.tv_user_privacy_protocol:
                UserProtocolActivity.newInstance(getAct(), "privacyProtocol.pdf");
                break;
        }
    }

    /**
     * Runs the countdown for 120 * 1000 = 120000 ms, two minutes, using the theme and light text
     * colours.
     */
    public void startTimeDown() {

        tvGetCode.setCountDownColor(R.color.colorTheme, R.color.colorTxtLight);
        tvGetCode.setCountDownMillis(120 * 1000L);
        tvGetCode.start();
    }
}
