/*
 * Supports teachers scoring subjective answers in a camp. It forwards list, book, question lookup,
 * score save and read status calls to CommunityScoreModel, and opens ScoreActivity with a
 * serializable DATA object. Each data call is a plain pass-through, so any order between calls,
 * such as saving a score before updating read status, is up to the caller.
 */
package com.lornebex.selnevia.presenter.community;

import android.os.Bundle;

import com.selnevia.frame.data.net.request.RequestCommunitySetScore;
import com.selnevia.frame.data.net.request.RequestUpdateReadStatus;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.community.ScoreActivity;
import com.lornebex.selnevia.model.community.CommunityScoreModel;

/**
 * Package: com.lornebex.selnevia.presenter.community
 * ClassName: CommunityScorePresenter
 */

public class CommunityScorePresenter extends BasePresenter<CommunityScoreModel> {

    public CommunityScorePresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<CommunityScoreModel> getModelClass() {
        return CommunityScoreModel.class;
    }

    public void getTeachSubjectiveQuestionUserList(String communityId, String bookId, String resourceId) {
        mModel.getTeachSubjectiveQuestionUserList(communityId, bookId, resourceId);
    }

    public void getTeacherCommunityBookList(String communityId) {
        mModel.getTeacherCommunityBookList(communityId);
    }

    public void getTeacherCommunityScoreBookInfoList(String contentFileId, String communityId, int type) {
        mModel.getTeacherCommunityScoreBookInfoList(contentFileId, communityId, type);
    }

    public void getTeachUserSubjectiveQuestion(String resourceId, String userId) {
        mModel.getTeachUserSubjectiveQuestion(resourceId, userId);
    }

    /**
     * The request object is passed on as built, so any required field must already be filled by
     * the caller.
     */
    public void saveUserSubjectiveQuestionScore(RequestCommunitySetScore score) {
        mModel.saveUserSubjectiveQuestionScore(score);
    }

    public void updateReadStatus(RequestUpdateReadStatus status) {
        mModel.updateReadStatus(status);
    }

    /**
     * Uses the same "BUNDLE_DATA" key as CommunityDataPresenter, but the value here is
     * ScoreActivity.DATA.
     */
    public void transToScoreActivity(ScoreActivity.DATA intentData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_DATA", intentData);
        transToAct(ScoreActivity.class, bundle);
    }
}
