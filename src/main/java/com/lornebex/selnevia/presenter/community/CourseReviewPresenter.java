/*
 * Backs the course review screen: it loads checkpoint guide info through CourseReviewModel and
 * opens the answer review or history work share screen.
 */
package com.lornebex.selnevia.presenter.community;

import android.os.Bundle;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.community.AnswerReviewActivity;
import com.lornebex.selnevia.activity.community.HistoryWorkShareActivity;
import com.lornebex.selnevia.model.community.CourseReviewModel;

/**
 * Package: com.lornebex.selnevia.presenter.community
 * ClassName: CourseReviewPresenter
 */

public class CourseReviewPresenter extends BasePresenter<CourseReviewModel> {

    public CourseReviewPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<CourseReviewModel> getModelClass() {
        return CourseReviewModel.class;
    }

    /**
     * Calls getCheckPointGuideInfo, not the getCourseGuideInfo used by the method of the same name
     * in CourseGuidePresenter.
     */
    public void getInfo(String communityId, String resourceId) {
        mModel.getCheckPointGuideInfo(communityId, resourceId);
    }

    /**
     * Adds the course name to the camp, book and resource id keys used by the other navigation
     * methods.
     */
    public void transToAnswerReviewActivity(String communityId, String bookId, String resourceId, String courseName) {
        Bundle bundle = new Bundle();
        bundle.putString("COMMUNITY_ID", communityId);
        bundle.putString("BOOK_ID", bookId);
        bundle.putString("RECOURSE_ID", resourceId);
        bundle.putString("COURSE_NAME", courseName);
        transToAct(AnswerReviewActivity.class, bundle);
    }

    public void transToHistoryWorkShareActivity(String communityId, String bookId, String resourceId) {
        Bundle bundle = new Bundle();
        bundle.putString("COMMUNITY_ID", communityId);
        bundle.putString("BOOK_ID", bookId);
        bundle.putString("RECOURSE_ID", resourceId);
        // SHARE_TYPE set to "INTENT_DATA_ALL" is added only on this path; CourseGuidePresenter
        // opens the same screen without it.
        bundle.putString("SHARE_TYPE", "INTENT_DATA_ALL");
        transToAct(HistoryWorkShareActivity.class, bundle);
    }
}
