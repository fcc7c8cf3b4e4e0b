/*
 * Loads the paged lists of bought books and of opened VIP memberships through the shared
 * DataManager, with the request on io and callbacks on the main thread. A reply is passed to the
 * presenter's loadData only when it and its data are non-null. Otherwise nothing happens: no toast
 * and no error callback. Request errors go to the presenter's onError, and either call is skipped
 * when the NetFilter check returns true.
 */
package com.lornebex.selnevia.model.mine;

import com.selnevia.frame.data.net.response.ResponseBoughtVipList;
import com.selnevia.frame.data.net.response.ResponseBuyBooks;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.util.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineBuyThingModel extends BaseModel {
    private DataManager mDataManager = DataManager.newInstance();
    /**
     * 1获取已购图书列表
     */
    public void getBuyBookList(int paging, int limit) {

        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }

        // paging and limit are forwarded to DataManager unchanged.
        mDataManager.getBuyBookList(paging, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBuyBooks>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseBuyBooks responseBuyBooks) {
                        // A null reply or null data is dropped silently here, unlike in the models
                        // that show a toast, so the presenter receives no callback at all.
                        if (null != responseBuyBooks && null != responseBuyBooks.data) {
                            // Marks in the log that a usable book list arrived before it is handed
                            // over.
                            LogUtil.logLimit("[onNext]");
                            mPresenter.loadData(responseBuyBooks);
                        }
                    }
                });
    }
    /**
     * 2.获取已开通的vip列表
     */
    public void getBoughtVipList(int paging, int limit) {

        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }

        // Same flow as the book list, against the VIP endpoint.
        mDataManager.getBoughtVipList(paging, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBoughtVipList>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseBoughtVipList responseBoughtVipList) {

                        // Same silent drop as the book list: a reply without data leads to no
                        // toast and no presenter call.
                        if (null != responseBoughtVipList && null != responseBoughtVipList.data) {
                            LogUtil.logLimit("[onNext]");
                            mPresenter.loadData(responseBoughtVipList);
                        }

                    }
                });
    }
}
