/*
 * Drives camp sign-up. Sign-up and code checks are forwarded to the model. A verification code is
 * not requested straight away: the phone number and network first pass filters, then a dialog is
 * shown, and the model is asked for the code only through the dialog's callback, along with the
 * value the user entered. The presenter keeps at most one dialog reference, which closeDialog
 * dismisses and clears.
 */
package com.lornebex.selnevia.presenter.homepage;

import com.selnevia.frame.data.net.request.RequestCheckVerifyCodes;
import com.selnevia.frame.data.net.request.RequestSignUpCamp;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.InputFilters;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.dialog.CodeVerifyDialog;
import com.lornebex.selnevia.model.homepage.CampSignUpModel;

public class CampSignUpPresenter extends BasePresenter<CampSignUpModel> {

    public CampSignUpPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<CampSignUpModel> getModelClass() {
        return CampSignUpModel.class;
    }

    public void signUpCamp(RequestSignUpCamp request) {
        mModel.signUpCamp(request);
    }

    /**
     * The guards run in order: phone number filter, network filter, then an already visible
     * dialog. Whenever a filter returns true the method returns without showing anything.
     */
    public void getVerifyCode(final int type,final String phoneNo) {
        if (FilterManger.instance().filter(new InputFilters().phoneFilter(phoneNo))) return;
        if (FilterManger.instance().filter(new NetFilter())) return;
        // A dialog that is already showing blocks a second one, so repeated taps do not stack
        // dialogs.
        if (codeVerifyDialog != null && codeVerifyDialog.isShowing()) return;
        codeVerifyDialog = new CodeVerifyDialog.Builder()
                .setPhoneNo(phoneNo)
                .setCallback(code -> mModel.getVerifyCode(type,phoneNo,code))
                .build();
        // Needs the view's activity for its fragment manager, so it must be called while that
        // activity exists.
        codeVerifyDialog.show(mView.getAct().getSupportFragmentManager());
    }

    private CodeVerifyDialog codeVerifyDialog;
    /**
     * The reference is cleared even when the dialog is not showing, so the next getVerifyCode
     * builds a fresh dialog.
     */
    public void closeDialog() {
        if (codeVerifyDialog != null) {
            if (codeVerifyDialog.isShowing()) {
                codeVerifyDialog.dismiss();
            }
            codeVerifyDialog = null;
        }
    }

    public boolean isDialogShowing() {
        return codeVerifyDialog != null && codeVerifyDialog.isShowing();
    }

    public void checkVerifyCode(RequestCheckVerifyCodes request) {
        mModel.checkVerifyCode(request);
    }
}
