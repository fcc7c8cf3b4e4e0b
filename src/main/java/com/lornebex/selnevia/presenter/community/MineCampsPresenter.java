/*
 * A presenter for the user's camp list. It forwards paging arguments to the model and opens the
 * community detail screen for a selected item.
 */
package com.lornebex.selnevia.presenter.community;

import android.os.Bundle;

import com.selnevia.frame.data.bean.CommunityBean;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.community.CommunityInfoActivity;
import com.lornebex.selnevia.model.community.MineCampsModel;

public class MineCampsPresenter extends BasePresenter<MineCampsModel> {

    public MineCampsPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<MineCampsModel> getModelClass() {
        return MineCampsModel.class;
    }

    public void getCampList(int pageNo,int pageSize) {
        mModel.getCampList(pageNo,pageSize);
    }

    public void transToCommunityInfoActivity(CommunityBean communityBean) {
        Bundle bundle = new Bundle();
        // The whole bean is put into the Bundle as a Serializable under the key "COMMUNITY", so
        // the opened screen has to read that same key.
        bundle.putSerializable("COMMUNITY",communityBean);
        transToAct(CommunityInfoActivity.class,bundle);
    }
}
