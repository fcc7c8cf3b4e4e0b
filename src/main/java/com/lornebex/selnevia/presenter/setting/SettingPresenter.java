/*
 * Sends the settings screen to its about, feedback and password reset screens, passes feedback to
 * the model and logs the user out. Each navigation method opens its screen and leaves the settings
 * screen open, except logOut, which closes it.
 */
package com.lornebex.selnevia.presenter.setting;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.helper.AppManager;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.login.LoginActivity;
import com.lornebex.selnevia.activity.mine.AboutUsActivity;
import com.lornebex.selnevia.activity.mine.FeedbackActivity;
import com.lornebex.selnevia.activity.mine.ResetPasswordInAppActivity;
import com.lornebex.selnevia.model.mine.SettingModel;

public class SettingPresenter extends BasePresenter<SettingModel> {

    public SettingPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<SettingModel> getModelClass() {
        return SettingModel.class;
    }

    public void transToAboutUsActivity() {
        transToAct(AboutUsActivity.class);
    }

    public void transToFeedbackActivity() {
        transToAct(FeedbackActivity.class);
    }

    public void transToResetPasswordInAppActivity() {
        transToAct(ResetPasswordInAppActivity.class);
    }

    public void logOut() {
        // Clears the stored user session and opens the login screen, then asks AppManager to
        // finish all activities, and finishes this one last.
        UserConfig.getInstance().logOut();
        transToAct(LoginActivity.class);
        AppManager.getAppManager().finishAllActivity();
        finishTheAct();
    }

    public void feedback(String content, String contact) {
        // Content and contact go to the model as given, with no checks here.
        mModel.feedback(content, contact);
    }
}
