/*
 * Presenter for the ranking screens. It fetches the user's own rank info, the rank list and one
 * community's paged score ranking through the model, and it opens the per-community ranking
 * screen.
 */
package com.lornebex.selnevia.presenter.mine;

import android.os.Bundle;

import com.selnevia.frame.data.bean.CommunityRankBean;
import com.selnevia.frame.mvp.presenter.BasePresenter;
import com.selnevia.frame.mvp.view.IView;
import com.lornebex.selnevia.activity.mine.MineCommunityScoreRankActivity;
import com.lornebex.selnevia.model.mine.MineRankModel;

/**
 * 我的排行
 */
public class MineRankPresenter extends BasePresenter<MineRankModel> {
    public MineRankPresenter(IView iView) {
        super(iView);
    }

    @Override
    public Class<MineRankModel> getModelClass() {
        return MineRankModel.class;
    }

    public void getMineRankInfo() {
        mModel.getMineRankInfo();
    }

    public void getMineRankList() {

        mModel.getMineRankList();
    }

    /**
     * communityId selects the community; pageNo and total are passed through for paging.
     */
    public void getMineCommunityScoreRankList(String communityId, int pageNo, int total) {
        mModel.getMineCommunityScoreRankList(communityId, pageNo, total);
    }

    /**
     * The bean goes under "COMMUNITY_RANK". No null check is made, so the receiving screen must
     * cope with a missing value.
     */
    public void transToMineCommunityScoreRankActivity(CommunityRankBean communityRankBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("COMMUNITY_RANK", communityRankBean);
        transToAct(MineCommunityScoreRankActivity.class, bundle);
    }
}
