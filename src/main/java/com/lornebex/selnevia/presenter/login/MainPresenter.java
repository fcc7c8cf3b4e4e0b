/*
 * Passes the page number and page size straight through to the model's course-message request.
 */
package com.lornebex.selnevia.presenter.login;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.model.MainModel;

public class MainPresenter extends BasePresenter<MainModel> {

    public MainPresenter(IView view) {
        super(view);
    }

    @Override
    public Class<MainModel> getModelClass() {
        return MainModel.class;
    }

    public void getCommunityIndexCourseMessage(int page,int size) {
        mModel.getCommunityIndexCourseMessage( page, size);
    }
}
