/*
 * Fetches one page of the sign-up camp list by page number and page size and passes a valid page
 * to the presenter inherited from BaseModel. The request runs on the IO scheduler and the
 * callbacks on the Android main thread.
 */
package com.lornebex.selnevia.model.homepage;

import com.selnevia.frame.data.net.response.ResponseSignUpCampList;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CampListModel extends BaseModel {
    private DataManager mDataManager = DataManager.newInstance();

    public void getSingUpCampList(int page,int pageSize) {
        // When the filter check returns true the method returns before any request, so the
        // presenter gets no callback.
        if (FilterManger.instance().filter( new NetFilter())) {
            return;
        }
        mDataManager.getSingUpCampList(page,pageSize).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseSignUpCampList>() {
            @Override
            public void onNext(ResponseSignUpCampList responseBean) {
                // A null body or a null data field is shown as a toast and not passed on.
                if ((null == responseBean) || (null == responseBean.data)) {
                    UIBindToast.instance().showToast("返回值有问题！");
                    return;
                }
                mPresenter.loadData(responseBean);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPresenter.onError(e);
                // The error is logged after it reaches the presenter.
                LogUtil.logLimit("" + e.toString());
            }
        });
    }
}
