/*
 * Passes the answer review list request for a camp, book and course straight to AnswerReviewModel;
 * no ids are checked, so empty or null values reach the model unchanged.
 */
package com.lornebex.selnevia.presenter.community;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.model.community.AnswerReviewModel;

/**
 * Package: com.lornebex.selnevia.presenter.community
 * ClassName: AnswerReviewPresenter
 */

public class AnswerReviewPresenter extends BasePresenter<AnswerReviewModel> {

    public AnswerReviewPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<AnswerReviewModel> getModelClass() {
        return AnswerReviewModel.class;
    }

    public void getAnswerReviewList(String communityId, String bookId, String courseId) {
        mModel.getAnswerReviewList(communityId, bookId, courseId);
    }
}
