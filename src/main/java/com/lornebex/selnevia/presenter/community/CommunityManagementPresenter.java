/*
 * Backs the teacher's list of managed camps: one load call to CommunityManagementModel plus
 * navigation to the edit, member, data and score entry screens. Each navigation builds a fresh
 * Bundle keyed by fixed strings, so a target screen receives only the values put here. The score
 * entry screen gets just the camp id.
 */
package com.lornebex.selnevia.presenter.community;

import android.os.Bundle;

import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.community.CommunityDataActivity;
import com.lornebex.selnevia.activity.community.CommunityEditActivity;
import com.lornebex.selnevia.activity.community.CommunityMemberActivity;
import com.lornebex.selnevia.activity.community.ScoreEntryActivity;
import com.lornebex.selnevia.model.community.CommunityManagementModel;

/**
 * Package: com.lornebex.selnevia.presenter.community
 * ClassName: CommunityManagementPresenter
 * Description: 老师管理的营地列表Presenter
 */

public class CommunityManagementPresenter extends BasePresenter<CommunityManagementModel> {

    public CommunityManagementPresenter(IView mView) {
        super(mView);
    }

    @Override
    public Class<CommunityManagementModel> getModelClass() {
        return CommunityManagementModel.class;
    }

    public void getTeacherManagedCommunityList() {
        mModel.getTeacherManagedCommunityList();
    }

    /**
     * Carries the most context of the four screens: book id and status on top of id and type, each
     * under its own key that the receiving side must read by the same string.
     */
    public void transToCommunityEditActivity(String communityId, String bookId, int type, int status) {
        Bundle bundle = new Bundle();
        bundle.putString("COMMUNITY_ID", communityId);
        bundle.putString("COMMUNITY_BOOK_ID", bookId);
        bundle.putInt("COMMUNITY_TYPE", type);
        bundle.putInt("COMMUNITY_STATUS", status);
        transToAct(CommunityEditActivity.class, bundle);
    }

    public void transToCommunityMemberActivity(String communityId, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("COMMUNITY_ID", communityId);
        bundle.putInt("COMMUNITY_TYPE", type);
        transToAct(CommunityMemberActivity.class, bundle);
    }

    /**
     * Same two keys and values as the member screen; only the target class differs.
     */
    public void transToCommunityDataActivity(String communityId, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("COMMUNITY_ID", communityId);
        bundle.putInt("COMMUNITY_TYPE", type);
        transToAct(CommunityDataActivity.class, bundle);
    }

    public void transToScoreEntryActivity(String communityId) {
        Bundle bundle = new Bundle();
        bundle.putString("COMMUNITY_ID", communityId);
        transToAct(ScoreEntryActivity.class, bundle);
    }
}
