/*
 * A presenter for the research study list. It forwards paging and a type value to the model and
 * opens the detail screen for a selected study.
 */
package com.lornebex.selnevia.presenter.homepage;

import android.os.Bundle;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.homepage.ResearchStudyInfoActivity;
import com.lornebex.selnevia.model.homepage.ResearchStudyModel;

public class ResearchStudyListPresenter extends BasePresenter<ResearchStudyModel> {
    public ResearchStudyListPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<ResearchStudyModel> getModelClass() {
        return ResearchStudyModel.class;
    }

    /**
     * The type is forwarded untouched, so its meaning lies with the model and its callers.
     */
    public void getResearchStudyList(int pageNo,int pageSize,int type) {
        mModel.getResearchStudyList(pageNo,pageSize,type);
    }

    /**
     * The study id goes under the key "ID", and the detail screen's presenter uses it to load the
     * study.
     */
    public void transToResearchStudyActivity(String studyId) {
        final Bundle bundle = new Bundle();
        bundle.putString("ID",studyId);
        transToAct(ResearchStudyInfoActivity.class,bundle);
    }
}
