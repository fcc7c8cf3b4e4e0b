/*
 * Presenter for the personal info screen. It opens the editors for name, gender and phone with the
 * current values in a Bundle. It forwards profile reads and updates, avatar upload, verification
 * codes and password checks to the model, and it handles log-out. Results come back through the
 * model rather than as return values.
 */
package com.lornebex.selnevia.presenter.mine;

import android.os.Bundle;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.net.request.RequestUpdatePersonalInfo;
import com.selnevia.frame.helper.AppManager;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.login.LoginActivity;
import com.lornebex.selnevia.activity.mine.ResetGenderActivity;
import com.lornebex.selnevia.activity.mine.ResetNameActivity;
import com.lornebex.selnevia.activity.mine.ResetPhoneActivity;
import com.lornebex.selnevia.model.mine.PersonalInfoModel;

import java.io.File;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoModel> {
    public PersonalInfoPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<PersonalInfoModel> getModelClass() {
        return PersonalInfoModel.class;
    }

    /**
     * canReset goes under "CAN_RESET" and the current name under "FULL_NAME"; these keys must
     * match what the name screen reads.
     */
    public void transToResetNameActivity(boolean canReset, String fullName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("CAN_RESET", canReset);
        bundle.putString("FULL_NAME", fullName);
        transToAct(ResetNameActivity.class, bundle);
    }

    /**
     * The current gender code is passed as an int under "GENDER" and is not checked here.
     */
    public void transToResetGenderActivity(int gender) {
        Bundle bundle = new Bundle();
        bundle.putInt("GENDER", gender);
        transToAct(ResetGenderActivity.class, bundle);
    }

    public void transToResetPhoneActivity() {
        transToAct(ResetPhoneActivity.class);
    }

    public void getPersonalInfo() {
        mModel.getPersonalInfo();
    }

    /**
     * Wraps the given path in a File without checking that it exists, so any missing file is left
     * to the model to handle.
     */
    public void uploadAvatar(String url) {
        File file = new File(url);
        mModel.uploadAvatar(file);
    }

    public void updatePersonalInfo(RequestUpdatePersonalInfo requestUpdatePersonalInfo) {
        mModel.updatePersonalInfo(requestUpdatePersonalInfo);
    }

    /**
     * flag is forwarded unchanged together with the phone number and area code.
     */
    public void getVerifyCode(String phoneNo, String areaCode, String flag) {
        mModel.getVerifyCode(phoneNo, areaCode, flag);
    }

    public void updatePhoneNo(RequestUpdatePersonalInfo requestUpdatePersonalInfo) {
        mModel.updatePhoneNo(requestUpdatePersonalInfo);
    }

    public void updatePasswordByPhoneNo(RequestUpdatePersonalInfo requestUpdatePersonalInfo) {
        mModel.updatePasswordByPhoneNo(requestUpdatePersonalInfo);
    }

    public void checkPassword(String phoneNo, String password) {
        mModel.checkPassword(phoneNo, password);
    }

    /**
     * Clears the stored user state through UserConfig before starting the login screen. Then
     * AppManager's finishAllActivity closes the activities it tracks, and finishTheAct finishes
     * this screen as well.
     */
    public void logOut(){
        UserConfig.getInstance().logOut();
        transToAct(LoginActivity.class);
        AppManager.getAppManager().finishAllActivity();
        finishTheAct();
    }
}
