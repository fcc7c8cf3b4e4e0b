/*
 * Fetches sign-up information for one camp by its id and gives a valid result to the presenter
 * inherited from BaseModel. The request runs on the IO scheduler, and both callbacks run on the
 * Android main thread.
 */
package com.lornebex.selnevia.model.homepage;

import com.selnevia.frame.data.net.response.ResponseSignUpCampInfo;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CampInfoModel extends BaseModel {
    private DataManager mDataManager = DataManager.newInstance();

    public void getCommunitySignUpInfo(String campId) {
        // A true filter result skips the request entirely, and no callback follows.
        if (FilterManger.instance().filter( new NetFilter())) {
            return;
        }
        mDataManager.getCommunitySignUpInfo(campId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseSignUpCampInfo>() {
            @Override
            public void onNext(ResponseSignUpCampInfo info) {
                // A missing body or missing data only shows a toast; the presenter is not called.
                if ((null == info) || (null == info.data)) {
                    UIBindToast.instance().showToast("返回值有问题！");
                    return;
                }
                mPresenter.loadData(info);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPresenter.onError(e);
                // The error text is logged after the presenter has been notified.
                LogUtil.logLimit("" + e.toString());
            }
        });
    }
}
