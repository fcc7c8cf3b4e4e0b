/*
 * A presenter for a camp detail screen. It asks the model for a camp's sign-up information and
 * opens the sign-up screen for that camp.
 */
package com.lornebex.selnevia.presenter.homepage;

import android.os.Bundle;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.homepage.CampSignUpActivity;
import com.lornebex.selnevia.model.homepage.CampInfoModel;

public class CampInfoPresenter extends BasePresenter<CampInfoModel> {

    public CampInfoPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<CampInfoModel> getModelClass() {
        return CampInfoModel.class;
    }

    public void getCommunitySignUpInfo(String campId) {
        mModel.getCommunitySignUpInfo(campId);
    }

    public void transToCampSignUpActivity(String campId) {
        final Bundle bundle = new Bundle();
        // Only the camp id is passed, under the key "ID". The sign-up screen loads everything else
        // itself from that id.
        bundle.putString("ID",campId);
        transToAct(CampSignUpActivity.class,bundle);
    }
}
