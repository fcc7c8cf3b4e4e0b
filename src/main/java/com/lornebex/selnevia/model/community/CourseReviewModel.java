/*
 * Requests check-point guide info for a user and course, then forwards the response or the error
 * to the presenter inherited from BaseModel. The call runs on the IO scheduler and its callbacks
 * arrive on the Android main thread.
 */
package com.lornebex.selnevia.model.community;

import com.selnevia.frame.data.net.response.ResponseTestGuideInfo;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.util.LogUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseReviewModel extends BaseModel {

    private DataManager mDataManager = DataManager.newInstance();

    public void getCheckPointGuideInfo(String userId, String courseId) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getCheckPointGuideInfo(userId,courseId ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseTestGuideInfo>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPresenter.onError(e);
                // The error is also written to the log after the presenter has been told.
                LogUtil.logLimit(e.toString());
            }

            @Override
            public void onNext(ResponseTestGuideInfo responseBean) {
                // The response is passed on as it is, with no check of its body.
                mPresenter.loadData(responseBean);
            }
        });
    }
}
