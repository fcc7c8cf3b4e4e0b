/*
 * Fetches a verification-code image for a given type and hands the raw ResponseBody to the
 * presenter. It runs on the IO scheduler with callbacks on the main thread. Unlike the other
 * models here, it starts the request without a network-filter check.
 */
package com.lornebex.selnevia.model;

import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CodeVerifyModel extends BaseModel {
    private DataManager mDataManager;

    public CodeVerifyModel() {
        super();
        this.mDataManager = DataManager.newInstance();
    }

    /**
     * 校验码图片
     */
    public void getVerifyCode(String type) {
        mDataManager.getCodeVerifyImageFile(type).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The base subscriber's onNext runs first, then the presenter receives the
                        // body to read the image from.
                        super.onNext(responseBody);
                        mPresenter.loadData(responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }
                });
    }

}
