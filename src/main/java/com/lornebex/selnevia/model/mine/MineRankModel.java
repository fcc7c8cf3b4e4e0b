/*
 * Fetches the user's own rank summary, the general ranking list and a paged score ranking for a
 * week type, all through the shared DataManager on io with callbacks on the main thread. The first
 * two pass a reply to loadData only for code 200 and ignore anything else without a toast. The
 * score ranking also needs a non-empty list, and anything short of that is reported through
 * onError as an EmptyException. Each method is skipped when the NetFilter check returns true.
 */
package com.lornebex.selnevia.model.mine;

import com.selnevia.frame.data.net.response.ResponseCommunityScoreRankList;
import com.selnevia.frame.data.net.response.ResponseMineRank;
import com.selnevia.frame.data.net.response.ResponseRankList;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.state.exception.EmptyException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineRankModel extends BaseModel {

    private DataManager mDataManager = DataManager.newInstance();

    /**
     * 个人排名简要信息
     */
    public void getMineRankInfo() {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getMineRankInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseMineRank>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseMineRank responseMineRank) {

                        // A null reply or any code other than 200 is ignored: no toast and no
                        // presenter call.
                        if (null != responseMineRank && responseMineRank.code == 200) {
                            mPresenter.loadData(responseMineRank);
                        }

                    }
                });
    }

    /**
     * 排行榜信息
     */
    public void getMineRankList() {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getMineRankList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseRankList>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseRankList responseRankList) {

                        // Same rule as the rank summary; data is not checked, so a 200 reply with
                        // null data still reaches the presenter.
                        if (null != responseRankList && responseRankList.code == 200) {
                            mPresenter.loadData(responseRankList);
                        }

                    }
                });
    }

    /**
     * 分数排行榜信息
     */
    public void getMineCommunityScoreRankList(String weektype, int limit, int page) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // Arguments go through in the order weektype, limit, page, which puts limit before page,
        // the reverse of the other paged calls in these models.
        mDataManager.getMineCommunityScoreRankList(weektype, limit, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseCommunityScoreRankList>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseCommunityScoreRankList responseCommunityScoreRankList) {
                        // Every failure case (a null reply, a non-200 code, null data, a null list
                        // or size 0) collapses into one EmptyException, so the presenter cannot
                        // tell a server error from an empty ranking by the exception type.
                        if (null != responseCommunityScoreRankList && responseCommunityScoreRankList.code == 200 && responseCommunityScoreRankList.data != null && responseCommunityScoreRankList.data.list!=null && responseCommunityScoreRankList.data.list.size()>0) {
                            mPresenter.loadData(responseCommunityScoreRankList);
                        }else{
                            // The message passed to EmptyException is the only text the presenter
                            // gets for this case.
                            mPresenter.onError(new EmptyException("暂无"));

                        }

                    }
                });
    }
}
