/*
 * Forwards a phone number unchanged to the model's getVerifyCode, with no input checks or dialog
 * of its own.
 */
package com.lornebex.selnevia.presenter.login;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.model.CodeVerifyModel;

public class CodeVerifyPresenter extends BasePresenter<CodeVerifyModel> {

    public CodeVerifyPresenter(IView view) {
        super(view);
    }

    @Override
    public Class<CodeVerifyModel> getModelClass() {
        return CodeVerifyModel.class;
    }

    /**
     * The model is reached through mModel, whose type is the one getModelClass returns.
     */
    public void getVerifyCode(String phone) {
        mModel.getVerifyCode(phone);
    }
}
