/*
 * Fetches one page of book read history from DataManager by page number and page size and passes a
 * valid result to the presenter inherited from BaseModel. The request runs on the IO scheduler and
 * the callbacks on the Android main thread.
 */
package com.lornebex.selnevia.model.community;

import com.selnevia.frame.data.net.response.ResponseBookReadHistory;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReadHistoryModel extends BaseModel {

    private DataManager mDataManager = DataManager.newInstance();

    public void getCommunityIndex(int page, int pageSize) {
        // If the filter check returns true, nothing is requested and the presenter hears nothing.
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getCommunityBookReadHistoryList(page, pageSize).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseBookReadHistory>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPresenter.onError(e);
            }

            @Override
            public void onNext(ResponseBookReadHistory responseBean) {
                // A null body or a null data field stops here with a toast.
                if ((null == responseBean) || (null == responseBean.data)) {
                    UIBindToast.instance().showToast("返回值有问题！");
                    return;
                }
                mPresenter.loadData(responseBean);
            }
        });
    }
}
