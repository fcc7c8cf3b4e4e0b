/*
 * Drives registration by phone. getVerifyCode opens a dialog that requests a code with the scene
 * "userRegister", and checkVerifyCode checks the code with the same scene. register validates the
 * password and inputs before calling the model with a fixed role. After that, the user either
 * moves on to PasswordActivity with the phone and code, or back to the previous screen through an
 * EventBus message. The codeVerifyDialog field is shared by the dialog methods.
 */
package com.lornebex.selnevia.presenter.login;

import android.os.Bundle;
import android.view.View;

import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.InputFilters;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.filter.filter.ConditionChecker;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.selnevia.frame.tool.SpTool;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.selnevia.activity.MainActivity;
import com.lornebex.selnevia.activity.login.PasswordActivity;
import com.lornebex.selnevia.dialog.CodeVerifyDialog;
import com.lornebex.selnevia.model.LoginModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册界面Presenter
 */
public class RegisterPresenter extends BasePresenter<LoginModel> {

    private CodeVerifyDialog codeVerifyDialog;

    public RegisterPresenter(IView view) {
        super(view);
    }

    @Override
    public Class<LoginModel> getModelClass() {
        return LoginModel.class;
    }

    /**
     * Here the user argument is the phone number; it is the value checked by phoneFilter and used
     * for the dialog.
     */
    public void getVerifyCode(String user, View view) {

        if (FilterManger.instance().filter(new InputFilters().phoneFilter(user)))
            return;

        if (FilterManger.instance().filter(new NetFilter()))
            return;

        if (isDialogShowing())
            return;

        codeVerifyDialog = new CodeVerifyDialog.Builder()
                .setPhoneNo(user)
                .setCallback(verifyCode -> {
                    // The lambda captures the phone, while the code comes from the dialog; the
                    // role "ROLE_Student" is fixed.
                    mModel.getVerifyCode(user, "userRegister", verifyCode, "ROLE_Student");
                })
                .build();
        codeVerifyDialog.show(mView.getAct().getSupportFragmentManager());
    }

    /**
     * The field is cleared only when the dialog is showing, so a hidden dialog stays referenced;
     * isDialogShowing still reports false for it.
     */
    public void closeCodeVerifyDialog() {
        if (codeVerifyDialog != null && codeVerifyDialog.isShowing()) {
            codeVerifyDialog.dismiss();
            codeVerifyDialog = null;
        }
    }

    public boolean isDialogShowing() {
        if (codeVerifyDialog != null) {
            return codeVerifyDialog.isShowing();
        }
        return false;
    }

    public void checkVerifyCode(String phone, String verifyCode) {

        if (FilterManger.instance().filter(new InputFilters().phoneFilter(phone).verifyCodeFilter(verifyCode)))
            return;

        // The scene "userRegister" matches the one the code was requested with in getVerifyCode.
        mModel.checkVerifyCode(phone, verifyCode,"userRegister");
    }

    public void register(String phone, String password, String verifyCode) {

        // The password checks run before the filter chain, so a bad password is reported even when
        // the phone is also invalid.
        if (new ConditionChecker().checkPasswordEmpty(password)) {
            return;
        }
        if(!new ConditionChecker().checkPassword(password)){
            UIBindToast.instance().showToast("请按照要求设置密码！");
            return ;
        }

        // This passwordFilter call takes no message array, unlike LoginPresenter; a true result
        // from any of the three filters stops registration.
        if (FilterManger.instance().filter(new InputFilters().phoneFilter(phone).passwordFilter(password).verifyCodeFilter(verifyCode)))
            return;

        // The role comes first, then the phone, password and code, in the order the model's
        // register takes them.
        mModel.register("ROLE_Student", phone, password, verifyCode);
    }

    public void transToPasswordActivity(String phone, String verifyCode) {
        Bundle bundle = new Bundle();
        bundle.putString("PHONE", phone);
        bundle.putString("CODE", verifyCode);
        // The keys "PHONE" and "CODE" must match the ones PasswordActivity reads.
        transToAct(PasswordActivity.class, bundle);
    }

    public void registerToLoginActivity(String phone) {

        MessageEvent messageEvent = new MessageEvent();
        messageEvent.what = 101;
        messageEvent.add("PHONE", phone);
        // The event with what set to 101 carries the phone under "PHONE" for any subscriber before
        // this screen finishes.
        EventBus.getDefault().post(messageEvent);

        // No new screen is started here; the user lands on whatever screen is underneath.
        finishTheAct();
    }

    /**
     * 跳转到主页面
     */
    public void transToMainActivity() {
        // The login flag is stored before the main screen opens and this one finishes.
        SpTool.setLogin(true);
        transToAct(MainActivity.class);
        finishTheAct();
    }
}
