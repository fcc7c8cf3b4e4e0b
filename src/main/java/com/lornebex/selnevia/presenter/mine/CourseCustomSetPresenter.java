/*
 * Presenter for the course customization screen. It passes a submission request and a paged
 * course-list request straight to its model and adds no logic of its own.
 */
package com.lornebex.selnevia.presenter.mine;

import com.selnevia.frame.data.net.request.RequestCourseCustomSet;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.model.mine.CourseCustomSetModel;

/**
 * 课程定制
 */
public class CourseCustomSetPresenter extends BasePresenter<CourseCustomSetModel> {
    public CourseCustomSetPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<CourseCustomSetModel> getModelClass() {
        return CourseCustomSetModel.class;
    }

    public void addCommunityApply(RequestCourseCustomSet requestCourseCustomSet) {
        mModel.addCommunityApply(requestCourseCustomSet);
    }

    /**
     * pageNo and pageNum reach the model unchanged, and no range check is made here.
     */
    public void getCustomSetCourseList(int pageNo, int pageNum) {
        mModel.getCustomSetCourseList(pageNo, pageNum);
    }
}
