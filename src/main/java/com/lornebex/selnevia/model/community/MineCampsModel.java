/*
 * Fetches a page of the camp list by page number and page size and delivers it to the presenter
 * inherited from BaseModel. The request runs on the IO scheduler and the callbacks on the main
 * thread.
 */
package com.lornebex.selnevia.model.community;

import com.selnevia.frame.data.net.response.ResponseCampList;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineCampsModel extends BaseModel {

    private DataManager mDataManager = DataManager.newInstance();

    public void getCampList(int page,int pageSize) {
        // When the filter check returns true the method returns early, so neither loadData nor
        // onError is called.
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getCampList(page,pageSize).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseCampList>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPresenter.onError(e);
            }

            @Override
            public void onNext(ResponseCampList responseBean) {
                // A null response or a null data field is reported with a toast only.
                if ((null == responseBean) || (null == responseBean.data)) {
                    UIBindToast.instance().showToast("返回值有问题！");
                    return;
                }
                mPresenter.loadData(responseBean);
            }
        });
    }
}
