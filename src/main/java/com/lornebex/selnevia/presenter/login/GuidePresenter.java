/*
 * Routes the user from the current screen to one of three screens: login, guide or main. Each
 * method calls transToAct for its target and then finishTheAct, in that order. No state is kept
 * and no model call is made, so the model type from getModelClass goes unused here.
 */
package com.lornebex.selnevia.presenter.login;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.MainActivity;
import com.lornebex.selnevia.activity.login.GuideActivity;
import com.lornebex.selnevia.activity.login.LoginActivity;
import com.lornebex.selnevia.model.GuideModel;

public class GuidePresenter extends BasePresenter<GuideModel> {

    public GuidePresenter(IView view) {
        super(view);
    }

    @Override
    public Class<GuideModel> getModelClass() {
        return GuideModel.class;
    }

    /**
     * 跳转到登录页
     */
    public void transToLoginActivity() {
        transToAct(LoginActivity.class);
        finishTheAct();
    }

    /**
     * 跳转到新手引导页
     */
    public void transToGuideActivity() {
        transToAct(GuideActivity.class);
        finishTheAct();
    }

    /**
     * 跳转到首页
     */
    public void transToMainActivity() {
        // Unlike the login-side presenters, this path does not set the login flag before opening
        // the main screen.
        transToAct(MainActivity.class);
        finishTheAct();
    }
}
