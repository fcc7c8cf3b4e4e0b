/*
 * Loads a paged research-study list and the detail of a single study through the shared
 * DataManager, and delivers the results to the BaseModel presenter. Both methods follow the same
 * steps: skip when the NetFilter check returns true, request on io, observe on the main thread,
 * and accept a reply only when it and its data field are non-null, otherwise showing a toast.
 * Request errors go to the presenter's onError and are logged with logLimit.
 */
package com.lornebex.selnevia.model.homepage;

import com.selnevia.frame.data.net.response.ResponseResearchStudyInfo;
import com.selnevia.frame.data.net.response.ResponseResearchStudyList;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResearchStudyModel extends BaseModel {

    private DataManager mDataManager = DataManager.newInstance();

    public void getResearchStudyList(final int type, final int paging, final int limit) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // type, paging and limit are forwarded unchanged to DataManager.
        mDataManager.getResearchStudyList(type, paging, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseResearchStudyList>() {
                    @Override
                    public void onNext(ResponseResearchStudyList data) {
                        // A reply with null data counts as a failure: the user sees a toast, and
                        // the presenter receives neither loadData nor onError.
                        if (data != null && null!=data.data) {
                            mPresenter.loadData(data);
                        } else {
                            UIBindToast.instance().showToast("返回值有问题！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                        LogUtil.logLimit(e.toString() + "");
                    }
                });
    }

    public void getResearchStudyInfo(final String articleId) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // articleId is forwarded as given, with no null or empty check here.
        mDataManager.getResearchStudyInfo(articleId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseResearchStudyInfo>() {
                    @Override
                    public void onNext(ResponseResearchStudyInfo data) {

                        // Same acceptance rule as the list: a detail whose data is null is
                        // reported only by a toast.
                        if (data != null && null!=data.data) {
                            mPresenter.loadData(data);
                        } else {
                            UIBindToast.instance().showToast("返回值有问题！");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                        // This log carries no prefix, so it does not show which of the two
                        // requests failed.
                        LogUtil.logLimit(e.toString() + "");
                    }
                });

    }
}
