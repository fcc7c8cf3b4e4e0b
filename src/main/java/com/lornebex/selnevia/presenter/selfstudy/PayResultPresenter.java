/*
 * Presenter for the payment result screen that only binds PayResultModel as its model and adds no
 * methods of its own.
 */
package com.lornebex.selnevia.presenter.selfstudy;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.model.PayResultModel;

public class PayResultPresenter extends BasePresenter<PayResultModel> {
    public PayResultPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<PayResultModel> getModelClass() {
        return PayResultModel.class;
    }
}
