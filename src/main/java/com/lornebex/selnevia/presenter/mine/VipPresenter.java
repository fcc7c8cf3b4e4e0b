/*
 * Presenter for the membership screen that asks its model for the membership price list and for
 * the user's personal info, two requests with no required order between them.
 */
package com.lornebex.selnevia.presenter.mine;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.model.mine.VipModel;

/**
 * 会员
 */
public class VipPresenter extends BasePresenter<VipModel> {
    public VipPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<VipModel> getModelClass() {
        return VipModel.class;
    }

    public void getVipPriceList() {
        mModel.getVipPriceList();
    }

    public void getPersonalInfo() {
        mModel.getPersonalInfo();
    }
}
