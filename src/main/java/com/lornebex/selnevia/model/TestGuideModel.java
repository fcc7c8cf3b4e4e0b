/*
 * Loads checkpoint guide info and saves a bookshelf order number through DataManager, each as an
 * RxJava request run on the io scheduler with results delivered on the Android main thread. Each
 * call first checks the network filter and returns silently, with no presenter callback, when the
 * filter returns true. Guide info and errors go to mPresenter. A successful order save bypasses
 * the presenter and only triggers an event-bus refresh.
 */
package com.lornebex.selnevia.model;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.net.request.RequestPutBookShelfOrderNo;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseTestGuideInfo;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.util.eventbus.EventBusManger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestGuideModel extends BaseModel {

    private DataManager mDataManager;

    public TestGuideModel() {
        mDataManager = DataManager.newInstance();
    }

    public void getCheckPointGuideInfo(String checkPointId) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // The second argument is always an empty string. The response goes to mPresenter.loadData
        // without any null or code check, so any such checks are left to the presenter.
        mDataManager.getCheckPointGuideInfo(checkPointId, "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseTestGuideInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseTestGuideInfo responseCheckPointGuideInfo) {
                        mPresenter.loadData(responseCheckPointGuideInfo);
                    }
                });

    }

    public void putBookShelfOrderNO(String orderNO) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // The request pairs the order number with the current user id from UserConfig. The
        // response body is not inspected, so any onNext counts as success.
        mDataManager.putShelfBooksOrderNO(new RequestPutBookShelfOrderNo(orderNO, UserConfig.getInstance().getUserId())).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // 刷新自习首页
                        EventBusManger.refreshSelfStudyIndexByNet();
                    }
                });
    }

}
