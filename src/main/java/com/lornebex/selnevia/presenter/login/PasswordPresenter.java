/*
 * Drives the reset-password flow. getVerifyCode opens a dialog that requests an SMS code, and
 * checkVerifyCode checks the phone and code with the scene "updatePassword".
 * transToResetPasswordActivity carries the name, phone and code onward in a Bundle, and
 * updateUserPassword validates the passwords before sending them with those values.
 * transToMainActivity posts an event, sets the login flag and opens the main screen. The
 * codeVerifyDialog field is shared by the dialog methods.
 */
package com.lornebex.selnevia.presenter.login;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.lornebex.selnevia.activity.login.ResetPasswordActivity;
import com.lornebex.selnevia.dialog.CodeVerifyDialog;
import com.lornebex.selnevia.model.LoginModel;

import org.greenrobot.eventbus.EventBus;

/**
 * 重置密码界面Presenter
 */
public class PasswordPresenter extends BasePresenter<LoginModel> {

    /**
     * Holds the dialog built by getVerifyCode; closeDialog clears it back to null.
     */
    private CodeVerifyDialog codeVerifyDialog;

    public PasswordPresenter(IView view) {
        super(view);
    }

    @Override
    public Class<LoginModel> getModelClass() {
        return LoginModel.class;
    }

    public void checkVerifyCode(String phone, String code) {

        // The phone and code checks are chained into one InputFilters, so a single filter call
        // covers both and a true result stops the request.
        if (FilterManger.instance().filter(new InputFilters().phoneFilter(phone).verifyCodeFilter(code)))
            return;
        // The scene "updatePassword" is the same one used when the code was requested in
        // getVerifyCode.
        mModel.checkVerifyCode(phone, code,"updatePassword");
    }

    public void getVerifyCode(String phone, View view) {

        if (FilterManger.instance().filter(new InputFilters().phoneFilter(phone)))
            return;

        if (FilterManger.instance().filter(new NetFilter()))
            return;

        // Prevents a second dialog from opening while one is still shown.
        if (isDialogShowing())
            return;

        codeVerifyDialog = new CodeVerifyDialog.Builder()
                .setPhoneNo(phone)
                .setCallback(verifyCode -> {
                    // The callback captures this call's phone and receives the code typed into the
                    // dialog.
                    mModel.getVerifyCode(phone, "updatePassword", verifyCode, "ROLE_Student");
                })
                .build();
        codeVerifyDialog.show(mView.getAct().getSupportFragmentManager());

    }

    public boolean isDialogShowing() {
        return codeVerifyDialog != null && codeVerifyDialog.isShowing();
    }

    public void closeDialog() {
        if (codeVerifyDialog != null) {
            if (codeVerifyDialog.isShowing())
                codeVerifyDialog.dismiss();
            // Set to null even if the dialog was already hidden, so the next getVerifyCode builds
            // a new dialog.
            codeVerifyDialog = null;
        }
    }

    public void updateUserPassword(String fullName, String password,String newPassword, String phone, String code) {
        // An empty password returns with no toast here, unlike ImprovePasswordPresenter.
        if (new ConditionChecker().checkPasswordEmpty(password)) {
            return;
        }
        if(!new ConditionChecker().checkPassword(password)){
            UIBindToast.instance().showToast("请按照要求设置密码！");
            return ;
        }

        if(!TextUtils.equals(password,newPassword)){
            showToast("两次输入不一致，请重新输入");
            return;
        }
        // newPassword is sent, which at this point equals password because of the check just
        // above.
        mModel.updateUserPassword(fullName, newPassword, phone, code);
    }

    public void transToResetPasswordActivity(String fullName, String phoneNo, String verifyCode) {
        Bundle bundle = new Bundle();
        bundle.putString("NAME",fullName);
        bundle.putString("PHONE", phoneNo);
        // The keys "NAME", "PHONE" and "CODE" must match the ones ResetPasswordActivity reads.
        bundle.putString("CODE", verifyCode);
        transToAct(ResetPasswordActivity.class, bundle);
    }

    /**
     * 跳转到主页面
     */
    public void transToMainActivity() {


        MessageEvent messageEvent = new MessageEvent();
        messageEvent.what = 102;
        // The event with what set to 102 goes to the default EventBus before navigating, so
        // subscribers see it while this screen still exists.
        EventBus.getDefault().post(messageEvent);

        // The login flag is set before the main screen opens.
        SpTool.setLogin(true);
        transToAct(MainActivity.class);
        finishTheAct();
    }

}
