/*
 * A presenter for a research study detail screen. It loads one study by id through the model and
 * opens its sign-up link in a web page.
 */
package com.lornebex.selnevia.presenter.homepage;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.common.WebActivity;
import com.lornebex.selnevia.model.homepage.ResearchStudyModel;

public class ResearchStudyInfoPresenter extends BasePresenter<ResearchStudyModel> {

    public ResearchStudyInfoPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<ResearchStudyModel> getModelClass() {
        return ResearchStudyModel.class;
    }

    /**
     * Passes the id unchanged. The result reaches the view through the model.
     */
    public void getResearchStudyInfo(String studyId) {
        mModel.getResearchStudyInfo(studyId);
    }

    /**
     * Calls WebActivity.show with the view's activity rather than transToAct, so the activity must
     * still exist when this runs.
     */
    public void transToSignUp(String url) {
        WebActivity.show(mView.getAct(),url);
    }
}
