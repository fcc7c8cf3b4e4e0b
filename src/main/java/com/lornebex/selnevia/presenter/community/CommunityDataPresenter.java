/*
 * Forwards a teacher's camp data queries to CommunityDataModel and opens the detail screen for one
 * data item. The query methods return nothing and pass their arguments through untouched, paging
 * values included. Results therefore reach the screen through the model rather than through these
 * calls. The navigation method wraps a serializable CommunityDataInfoActivity.DATA under a single
 * bundle key.
 */
package com.lornebex.selnevia.presenter.community;

import android.os.Bundle;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.community.CommunityDataInfoActivity;
import com.lornebex.selnevia.model.community.CommunityDataModel;

/**
 * Package: com.lornebex.selnevia.presenter.community
 * ClassName: CommunityDataPresenter
 */

public class CommunityDataPresenter extends BasePresenter<CommunityDataModel> {

    public CommunityDataPresenter(IView mView) {
        super(mView);
    }

    /**
     * Reports the model type to BasePresenter; it must stay the same as the type argument, since
     * every call below goes through mModel typed as that argument.
     */
    @Override
    public Class<CommunityDataModel> getModelClass() {
        return CommunityDataModel.class;
    }

    public void getTeacherCommunityBookList(String communityId) {
        mModel.getTeacherCommunityBookList(communityId);
    }

    public void getTeacherCommunityBookInfoList(String contentFileId, String communityId, int type) {
        mModel.getTeacherCommunityBookInfoList(contentFileId, communityId, type);
    }

    /**
     * The passed and not-passed lists take the same arguments; pageNo and pageSize go to the model
     * as given, so any paging bounds are enforced there, not here.
     */
    public void getPassedUserListInCommunityBookResource(String communityId, String bookId, String resourceId, int point,
                                                         int pageNo, int pageSize) {
        mModel.getPassedUserListInCommunityBookResource(communityId, bookId, resourceId, point, pageNo, pageSize);
    }

    public void getNotPassedUserListInCommunityBookResource(String communityId, String bookId, String resourceId, int point,
                                                         int pageNo, int pageSize) {
        mModel.getNotPassedUserListInCommunityBookResource(communityId, bookId, resourceId, point, pageNo, pageSize);
    }

    public void getTeachUserQuestionScaleList(String communityId, String bookId, String contentFileId, int pageNo, int pageSize) {
        mModel.getTeachUserQuestionScaleList(communityId, bookId, contentFileId, pageNo, pageSize);
    }

    public void getTeachUserSubjectiveList(String communityId, String bookId, String contentFileId, int pageNo, int pageSize) {
        mModel.getTeachUserSubjectiveList(communityId, bookId, contentFileId, pageNo, pageSize);
    }

    /**
     * The whole DATA object travels as a Serializable under "BUNDLE_DATA", so the receiving screen
     * has to read that exact key.
     */
    public void transToCommunityDataInfoActivity(CommunityDataInfoActivity.DATA intentData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_DATA", intentData);
        transToAct(CommunityDataInfoActivity.class, bundle);
    }
}
