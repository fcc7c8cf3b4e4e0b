/*
 * Handles login by SMS code and opening the code-request dialog. login runs three FilterManger
 * checks in order (phone format, code format, network), and any check that returns true ends the
 * call before a request is built. getVerifyCode runs the phone and network checks, then opens a
 * CodeVerifyDialog whose callback asks the model to send a code. The codeVerifyDialog field is
 * shared by getVerifyCode, isDialogShowing and closeDialog.
 */
package com.lornebex.selnevia.presenter.login;

import android.view.View;

import com.selnevia.frame.data.net.request.RequestMessageLogin;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.InputFilters;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.selnevia.frame.tool.SpTool;
import com.lornebex.selnevia.activity.MainActivity;
import com.lornebex.selnevia.activity.login.ForgetPasswordActivity;
import com.lornebex.selnevia.activity.login.LoginActivity;
import com.lornebex.selnevia.activity.login.RegisterActivity;
import com.lornebex.selnevia.dialog.CodeVerifyDialog;
import com.lornebex.selnevia.model.LoginModel;

/**
 * 快捷登录界面Presenter
 */
public class LoginMessagePresenter extends BasePresenter<LoginModel> {

    /**
     * Holds the last dialog built by getVerifyCode; closeDialog sets it back to null.
     */
    private CodeVerifyDialog codeVerifyDialog;

    public LoginMessagePresenter(IView view) {
        super(view);
    }

    @Override
    public Class<LoginModel> getModelClass() {
        return LoginModel.class;
    }

    public void login(String phone, String message) {

        if (FilterManger.instance().filter(new InputFilters().phoneFilter(phone)))
            return;

        if (FilterManger.instance().filter(new InputFilters().verifyCodeFilter(message)))
            return;

        if (FilterManger.instance().filter(new NetFilter()))
            return;

        RequestMessageLogin req = new RequestMessageLogin();
        req.mobile = phone;
        req.smsCode = message;
        // The phone and code go to the model exactly as typed, since the filters only check them
        // and change nothing.
        mModel.loginByMessage(req);
    }

    public void getVerifyCode(String phone, View view) {

        if (FilterManger.instance().filter(new InputFilters().phoneFilter(phone)))
            return;

        if (FilterManger.instance().filter(new NetFilter()))
            return;

        // Stops a second dialog from stacking on a visible one when the button is tapped again.
        if (isDialogShowing())
            return;

        codeVerifyDialog = new CodeVerifyDialog.Builder()
                .setPhoneNo(phone)
                .setCallback(verifyCode -> {
                    mModel.getVerifyCode(phone, "login", verifyCode, "ROLE_Student");
                })
                .build();
        // The dialog is attached through the host activity's support FragmentManager, so mView
        // must still hold its activity.
        codeVerifyDialog.show(mView.getAct().getSupportFragmentManager());

    }

    public boolean isDialogShowing() {
        return codeVerifyDialog != null && codeVerifyDialog.isShowing();
    }

    public void closeDialog() {
        if (codeVerifyDialog != null) {
            if (codeVerifyDialog.isShowing())
                codeVerifyDialog.dismiss();
            // Clearing the field even when the dialog is already hidden makes isDialogShowing
            // false, and getVerifyCode then builds a fresh dialog.
            codeVerifyDialog = null;
        }
    }

    public void transToForgetPasswordActivity() {
        transToAct(ForgetPasswordActivity.class);
    }

    public void transToRegisterActivity() {
        transToAct(RegisterActivity.class);
    }

    public void transToLoginActivity() {
        // This screen closed the login screen when it opened, so it opens a new one.
        transToAct(LoginActivity.class);
        finishTheAct();
    }

    /**
     * 跳转到首页
     */
    public void transToMainActivity() {
        // The login flag is set before the main screen is opened.
        SpTool.setLogin(true);
        transToAct(MainActivity.class);
        finishTheAct();
    }
}
