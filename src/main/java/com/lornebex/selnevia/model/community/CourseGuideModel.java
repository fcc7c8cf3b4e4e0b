/*
 * Loads guide info for a camp and a type by calling DataManager.getCheckPointGuideInfo on the IO
 * scheduler, and delivers the result to the inherited mPresenter on the Android main thread.
 * Nothing is sent and no callback happens when the NetFilter check returns true.
 */
package com.lornebex.selnevia.model.community;

import com.selnevia.frame.data.net.response.ResponseTestGuideInfo;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseGuideModel extends BaseModel {

    private DataManager mDataManager = DataManager.newInstance();

    public void getCourseGuideInfo(String campId, String type) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.getCheckPointGuideInfo(campId, type)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseTestGuideInfo>() {
                        // Thrown errors go through the base subscriber's handling first, then to
                        // mPresenter.onError.
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        // Every reply is forwarded unchecked, including a null one or one with a
                        // failing code, so any validation falls to the presenter.
                        @Override
                        public void onNext(ResponseTestGuideInfo response) {
                            mPresenter.loadData(response);
                        }
                    });
        }
    }

}
