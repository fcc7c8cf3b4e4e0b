/*
 * Forwards a request for the student members of a camp to CommunityMemberModel.
 */
package com.lornebex.selnevia.presenter.community;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.model.community.CommunityMemberModel;

/**
 * Package: com.lornebex.selnevia.presenter.community
 * ClassName: CommunityMemberPresenter
 * Description: 营地内学生成员列表Presenter
 */

public class CommunityMemberPresenter extends BasePresenter<CommunityMemberModel> {
    private final int TOTAL_COMMUNITY_NUMBER = 202;

    public CommunityMemberPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<CommunityMemberModel> getModelClass() {
        return CommunityMemberModel.class;
    }

    /**
     * record and current are passed in this order with no checks or defaults.
     */
    public void getCommunityMembers(String communityId, int record, int current) {
        mModel.getCommunityMembers(communityId, record, current);
    }
}
