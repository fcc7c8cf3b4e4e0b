/*
 * A presenter for the list of camps open for sign-up. It forwards paging to the model and opens a
 * camp's detail screen from a list item.
 */
package com.lornebex.selnevia.presenter.homepage;

import android.os.Bundle;

import com.selnevia.frame.data.bean.SignUpCampBean;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.homepage.CampInfoActivity;
import com.lornebex.selnevia.model.homepage.CampListModel;

public class CampListPresenter extends BasePresenter<CampListModel> {

    public CampListPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<CampListModel> getModelClass() {
        return CampListModel.class;
    }

    public void getSingUpCampList(int pageNo,int pageSize) {
        mModel.getSingUpCampList(pageNo,pageSize);
    }

    public void transToCampInfoActivity(SignUpCampBean campBean) {
        final Bundle bundle = new Bundle();
        // Only communityId is taken from the bean, under the key "ID", so campBean must not be
        // null. The detail screen uses this id to load its own data.
        bundle.putString("ID",campBean.communityId);
        transToAct(CampInfoActivity.class,bundle);
    }
}
