/*
 * Validates a new password and its confirmation, then sends it to the model together with the
 * stored user's full name and bound phone. After the request succeeds, transToMainActivity marks
 * the user as logged in and replaces the current screen with the main one.
 */
package com.lornebex.selnevia.presenter.login;

import android.text.TextUtils;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.net.request.RequestImprovePassword;
import com.selnevia.frame.filter.filter.ConditionChecker;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.selnevia.frame.tool.SpTool;
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.selnevia.activity.MainActivity;
import com.lornebex.selnevia.model.ImprovePasswordModel;

public class ImprovePasswordPresenter extends BasePresenter<ImprovePasswordModel> {

    public ImprovePasswordPresenter(IView view) {
        super(view);
    }
    @Override
    public Class<ImprovePasswordModel> getModelClass() {
        return ImprovePasswordModel.class;
    }
    public void improvePassword(String password,String comPassword){
        // The emptiness check runs before the format check, so an empty entry gets the "enter a
        // new password" toast rather than the format complaint.
        if (new ConditionChecker().checkPasswordEmpty(password)) {
            UIBindToast.instance().showToast("请输入新密码");
            return;
        }
        if(!new ConditionChecker().checkPassword(password)){
            UIBindToast.instance().showToast("请按照要求设置密码！");
            return ;
        }

        // TextUtils.equals compares the contents, so two different String objects with the same
        // text pass.
        if(!TextUtils.equals(password,comPassword)){
            showToast("两次输入不一致，请重新输入");
            return;
        }
        RequestImprovePassword requestImprovePassword = new RequestImprovePassword();
        requestImprovePassword.password = password;
        // Only the password comes from the caller; the name and phone are read from the user held
        // by UserConfig when the request is built.
        requestImprovePassword.fullName = UserConfig.getInstance().getUser().getFullName();
        requestImprovePassword.phoneNo = UserConfig.getInstance().getUser().getBindPhone();
        mModel.improvePassword(requestImprovePassword);
    }

    /**
     * 跳转到主页面
     */
    public void transToMainActivity() {
        // The login flag is stored before navigating, so it is already set when the main screen
        // opens.
        SpTool.setLogin(true);
        transToAct(MainActivity.class);
        finishTheAct();
    }
}
