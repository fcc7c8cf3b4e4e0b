/*
 * Backs the classic question guide screen: it fetches guide info for a camp resource through
 * CourseGuideModel and opens either the history work share screen or the question challenge
 * screen.
 */
package com.lornebex.selnevia.presenter.community;

import android.os.Bundle;

import com.selnevia.frame.data.bean.CommunityCourseBean;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.community.HistoryWorkShareActivity;
import com.lornebex.selnevia.activity.community.QuestionChallengeActivity;
import com.lornebex.selnevia.model.community.CourseGuideModel;

/**
 * Package: com.lornebex.selnevia.presenter.community
 * ClassName: CourseGuidePresenter
 * Description: 经典问题攻略
 */

public class CourseGuidePresenter extends BasePresenter<CourseGuideModel> {

    public CourseGuidePresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<CourseGuideModel> getModelClass() {
        return CourseGuideModel.class;
    }

    /**
     * getInfo calls the model's getCourseGuideInfo; CourseReviewPresenter's getInfo takes the same
     * arguments but calls a different model method.
     */
    public void getInfo(String communityId, String resourceId) {
        mModel.getCourseGuideInfo(communityId, resourceId);
    }

    /**
     * Unlike CourseReviewPresenter's version, this bundle sets no SHARE_TYPE, so the share screen
     * opens with only the three ids.
     */
    public void transToHistoryWorkShareActivity(String communityId, String bookId, String resourceId) {
        Bundle bundle = new Bundle();
        bundle.putString("COMMUNITY_ID", communityId);
        bundle.putString("BOOK_ID", bookId);
        bundle.putString("RECOURSE_ID", resourceId);
        transToAct(HistoryWorkShareActivity.class, bundle);
    }

    /**
     * Passes the same course, camp id and type keys as the guide entry points, so the challenge
     * screen starts from the same context as the guide.
     */
    public void transToQuestionChallengeActivity(CommunityCourseBean bean, String communityId, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("COMMUNITY_COURSE", bean);
        bundle.putString("COMMUNITY_ID", communityId);
        bundle.putInt("COMMUNITY_TYPE", type);
        transToAct(QuestionChallengeActivity.class, bundle);
    }
}
