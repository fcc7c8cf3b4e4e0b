/*
 * Handles login with an account and password, plus navigation to the other login-related screens.
 * login checks the account and password through one InputFilters chain, then passes the account
 * through VerifyToastView. The model is called only when both gates pass.
 */
package com.lornebex.selnevia.presenter.login;

import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.InputFilters;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.selnevia.frame.tool.SpTool;
import com.selnevia.frame.util.verifycode.LoginPasswordToastCondition;
import com.selnevia.frame.util.verifycode.VerifyToastView;
import com.lornebex.selnevia.activity.MainActivity;
import com.lornebex.selnevia.activity.login.ForgetPasswordActivity;
import com.lornebex.selnevia.activity.login.ImprovePasswordActivity;
import com.lornebex.selnevia.activity.login.LoginMessageActivity;
import com.lornebex.selnevia.activity.login.RegisterActivity;
import com.lornebex.selnevia.model.LoginModel;

/**
 * 登录Presenter
 */
public class LoginPresenter extends BasePresenter<LoginModel> {

    public LoginPresenter(IView view) {
        super(view);
    }

    @Override
    public Class<LoginModel> getModelClass() {
        return LoginModel.class;
    }

    public void login(String account, String password) {

        // The order matters: the first message is the empty-password prompt and the second is the
        // wrong-password prompt, both handed to passwordFilter.
        String[] messages = {
                // 密码为空提示
                "请输入密码",
                // 密码错误提示
                "手机号或密码错误，请重新输入"
        };

        InputFilters filters = new InputFilters()
                .idFilter(account)//账号过滤
                .passwordFilter(password, messages);//密码过滤

        // A true result from the filter chain ends the call here, before the toast gate and the
        // model.
        if (FilterManger.instance().filter(filters))
            return;

        // This second gate is keyed by the account with LoginPasswordToastCondition; when verify
        // returns false, no login request is sent.
        if (VerifyToastView.instance().verify(account, new LoginPasswordToastCondition())) {
            mModel.login(account, password);
        }
    }

    /**
     * 跳转到首页
     */
    public void transToMainActivity() {
        SpTool.setLogin(true);
        transToAct(MainActivity.class);
        finishTheAct();
    }

    /**
     * 跳转到忘记密码界面
     */
    public void transToForgetPasswordActivity() {
        transToAct(ForgetPasswordActivity.class);
    }

    /**
     * 跳转到注册界面
     */
    public void transToRegisterActivity() {
        transToAct(RegisterActivity.class);
    }

    /**
     * 跳转到快捷登录界面
     */
    public void transToLoginMessageActivity() {
        // The current screen is not finished here, unlike in transToImprovePasswordActivity and
        // transToMainActivity.
        transToAct(LoginMessageActivity.class);
    }

    /**
     * 跳转到完善密码页面
     */
    public void transToImprovePasswordActivity() {
        // Finishes the login screen after opening the password page, so the two screens are not
        // stacked.
        transToAct(ImprovePasswordActivity.class);
        finishTheAct();
    }
}
