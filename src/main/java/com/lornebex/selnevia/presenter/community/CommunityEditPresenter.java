/*
 * Forwards camp edit requests to CommunityEditModel: searching books, loading the current edit
 * info, and saving edits together with a cover image. Saving goes through the model's cover upload
 * method, which gets both the edit request and the image path.
 */
package com.lornebex.selnevia.presenter.community;

import android.text.TextUtils;

import com.selnevia.frame.data.net.request.RequestCommunityEditInfo;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.model.community.CommunityEditModel;

/**
 * Package: com.lornebex.selnevia.presenter.community
 * ClassName: CommunityEditPresenter
 * Description: 营地编辑Presenter
 */

public class CommunityEditPresenter extends BasePresenter<CommunityEditModel> {

    public CommunityEditPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<CommunityEditModel> getModelClass() {
        return CommunityEditModel.class;
    }

    /**
     * An empty or null search key is sent as null, so "" and null both reach the model as no
     * search term rather than a search for an empty string.
     */
    public void getBookList(String communityId, String bookId, String searchKey, int pageNo, int pageSize) {
        if (TextUtils.isEmpty(searchKey))
            mModel.getBookList(communityId, bookId, null, pageNo, pageSize);
        else
            mModel.getBookList(communityId, bookId, searchKey, pageNo, pageSize);
    }

    public void getCommunityEditInfo(String communityId) {
        mModel.getCommunityEditInfo(communityId);
    }

    public void setCommunityEditInfo(RequestCommunityEditInfo requestCommunityEditInfo, String coverImgPath) {
        mModel.uploadCampCover(requestCommunityEditInfo, coverImgPath);
    }

}
