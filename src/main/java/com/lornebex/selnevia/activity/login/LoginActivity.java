/*
 * Login screen for name and password. On creation it finishes every other activity, logs the
 * current user out, fills the name field with the stored username, then registers for sticky
 * MessageEvents: 101 and 103 put a phone number in the name field and focus the password, and 102
 * closes the screen. Login is allowed only while the protocol check is on, which it is at start. A
 * DBUser result sends the user to the main screen if ConditionChecker accepts the trimmed
 * password, or to the password-improve screen if not. Other links open forget-password, SMS login,
 * register and the two agreement pages.
 */
package com.lornebex.selnevia.activity.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.TextKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.db.DBUser;
import com.selnevia.frame.filter.filter.ConditionChecker;
import com.selnevia.frame.helper.AppManager;
import com.selnevia.frame.helper.EditTextPasswordTransHelper;
import com.selnevia.frame.mvp.view.PermissionActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.widget.text.DeleteEditText;
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.common.WebActivity;
import com.lornebex.selnevia.presenter.login.LoginPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */

public class LoginActivity extends PermissionActivity {

    @BindView(R.id.et_login_name)
    DeleteEditText        dEtName;
    @BindView(R.id.et_login_psd)
    DeleteEditText        dEtPsd;
    @BindView(R.id.iv_txt_visible)
    ImageView             ivPsdVisible;
    @BindView(R.id.tv_login_forget_psd)
    TextView              tvForgetPsd;
    @BindView(R.id.btn_login)
    Button                btnLogin;
    @BindView(R.id.tv_login_phone_register)
    TextView              tvPhoneRegister;
    @BindView(R.id.iv_protocol_check)
    ImageView             ivProtocol;
    /**
     * Mirrors the check icon and the login button's enabled state; change it only through
     * checkProtocol so the three stay in step.
     */
    private boolean               isProtocolAllowed;
    private LoginPresenter mLoginPresenter;
    private EditTextPasswordTransHelper mPsdTransHelper;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        //关闭其他界面,清除用户信息
        AppManager.getAppManager().finishAllOtherActivity();
        UserConfig.getInstance().logOut();
        // logOut runs first, so this shows whatever username getUser() still returns after logout.
        dEtName.setText(UserConfig.getInstance().getUser().getUsername());
        // Puts the cursor after the prefilled text.
        dEtName.setSelection(dEtName.getText().length());
        // Unregistered in onDestroy. EventBus throws if the same subscriber is registered twice.
        // Registered after the prefill, so a sticky 103 (posted before this screen started) wins.
        EventBus.getDefault().register(this);
    }

    /**
     * sticky = true means the latest sticky MessageEvent is also delivered at registration, not
     * just events posted afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            case 101:
                UIBindToast.instance().showToast("手机号已注册，请直接登录");
                // A missing PHONE value yields "", which clears the name field.
                dEtName.setText(event.getString("PHONE", ""));
                dEtName.setSelection(dEtName.getText().length());
                dEtPsd.requestFocus();
                break;
            case 102:
                finish();
                break;
            case 103:
                // Removing the sticky event keeps it from being redelivered when this or another
                // subscriber registers later.
                EventBus.getDefault().removeStickyEvent(event);
                UIBindToast.instance().showToast("换绑手机成功，请重新登录！");
                dEtName.setText(event.getString("PHONE", ""));
                dEtName.setSelection(dEtName.getText().length());
                dEtPsd.requestFocus();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public <T> void loadData(T model) {
        if (model instanceof DBUser) {
            // The trimmed password decides the next screen: one ConditionChecker rejects goes to
            // the improve-password screen instead of the main one.
            if (new ConditionChecker().checkPassword(dEtPsd.getText().toString().trim())) {
                //跳转首页
                mLoginPresenter.transToMainActivity();
            } else {
                //跳转完善密码界面
                mLoginPresenter.transToImprovePasswordActivity();
            }
        }
    }

    @Override
    public void initView() {
        StatusBarTool.translucentStatusBar(getAct());
        StatusBarTool.setStatusBarMode(getAct(), true);
        dEtName.setInputNumberAndChar(getString(R.string.digits_number_char), 50);
        // getInputType returns TYPE_CLASS_PHONE so the soft keyboard offers a phone layout, while
        // the TextKeyListener with no capitalization and autotext on handles the keys.
        dEtName.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, true) {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
        dEtName.setSingleLine();
        dEtPsd.setInputNumberAndChar(getString(R.string.digits_number_char), 50);
        dEtPsd.setSingleLine();
        mPsdTransHelper = new EditTextPasswordTransHelper(dEtPsd, ivPsdVisible, R.drawable.ic_eye_open, R.drawable.ic_eye_close);
        mPsdTransHelper.setPasswordTxtShow(false);
        // Starting with true leaves the login button enabled and the check icon shown as ticked.
        checkProtocol(true);
        bindClick(R.id.tv_login_forget_psd, R.id.tv_login_phone_register, R.id.btn_login,
                R.id.tv_user_protocol, R.id.tv_user_privacy_protocol, R.id.tv_login_phone_message);

        bindNormalClick(R.id.iv_txt_visible, R.id.iv_protocol_check);
    }

    /**
     * 设置协议是否允许
     */
    private void checkProtocol(boolean isProtocolAllowed) {
        this.isProtocolAllowed = isProtocolAllowed;
        // ic_correct marks the protocol as accepted and bg_circle_gray as not.
        if (isProtocolAllowed) {
            ivProtocol.setImageResource(R.drawable.ic_correct);
        } else {
            ivProtocol.setImageResource(R.drawable.bg_circle_gray);
        }
        // Disabling the button also keeps it from being tapped while the protocol is not accepted.
        btnLogin.setEnabled(isProtocolAllowed);
    }

    /**
     * 判断协议不允许
     */
    private boolean isProtocolNotAllowed() {
        return !isProtocolAllowed;
    }

    @Override
    public void bindPresenter() {
        mLoginPresenter = new LoginPresenter(this);
        addPresenters(mLoginPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_protocol_check:
                // Each tap flips the current state, so two taps return to where it started.
                checkProtocol(!isProtocolAllowed);
                break;
            case R.id.iv_txt_visible:
                mPsdTransHelper.changePasswordTxtShow();
                break;
            case R.id.tv_login_forget_psd:
                //忘记密码
                mLoginPresenter.transToForgetPasswordActivity();
                break;
            case R.id.tv_login_phone_message:
                mLoginPresenter.transToLoginMessageActivity();
                break;
            case R.id.tv_login_phone_register:
                //手机号注册
                mLoginPresenter.transToRegisterActivity();
                break;
            case R.id.btn_login:
                // A second guard behind the disabled button: if the flag is off, the click ends
                // here without calling the presenter.
                if (isProtocolNotAllowed()) {
                    return;
                }
                //账号密码登录
                mLoginPresenter.login(dEtName.getText().toString(), dEtPsd.getText().toString());
                break;
            case R.id.tv_user_protocol:
                //用户协议
                WebActivity.show(getAct(), "https://management.example/webapp_hybrid/user_agreement.html");
                break;
            case R.id.tv_user_privacy_protocol:
                //隐私保护政策
                UserProtocolActivity.newInstance(getAct(),"privacyProtocol.pdf");
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_login;
    }

}
