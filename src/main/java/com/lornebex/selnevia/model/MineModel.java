/*
 * Fetches personal info with no arguments and passes the full response to the presenter. The
 * request runs on the IO scheduler with results on the main thread, and nothing is sent when the
 * network filter blocks.
 */
package com.lornebex.selnevia.model;

import com.selnevia.frame.data.net.response.ResponsePersonInfo;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineModel extends BaseModel {
    private DataManager mDataManager;

    public MineModel() {
        this.mDataManager = DataManager.newInstance();
    }

    public void getPersonalInfo() {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getPersonalInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponsePersonInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponsePersonInfo personInfoResponse) {
                        // A null body or null data shows a toast and returns; the presenter is not
                        // called.
                        if (personInfoResponse == null || personInfoResponse.data == null) {
                            UIBindToast.instance().showToast("返回值有问题！");
                            return;
                        }
                        mPresenter.loadData(personInfoResponse);
                    }
                });
    }
}
