/*
 * Submits a password-improvement request and reports the result. Success goes to the presenter. A
 * rejection by the server is shown as a toast instead. Requests are skipped when the network
 * filter returns true.
 */
package com.lornebex.selnevia.model;

import com.selnevia.frame.data.net.request.RequestImprovePassword;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImprovePasswordModel extends BaseModel {
    private DataManager mDataManager;

    public ImprovePasswordModel() {
        super();
        this.mDataManager = DataManager.newInstance();
    }

    public void improvePassword(RequestImprovePassword requestImprovePassword) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // The request runs on the IO scheduler, and the callbacks come back on the main thread,
        // where a toast can be shown.
        mDataManager.improvePassword(requestImprovePassword).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Only code 200 counts as success. For any other code, such as 400, the
                        // server's message is shown as a toast and the presenter gets neither
                        // loadData nor onError.
                        if (baseResponse.code == 200) {
                            mPresenter.loadData(baseResponse);
                        } else {
                            UIBindToast.instance().showToast(baseResponse.message);
                        }
                    }
                });
    }
}
