/*
 * Loads pages of highlighted subject answers in two variants, which differ only in the DataManager
 * call they make, and passes each valid page to the presenter inherited from BaseModel. Both take
 * the same course, user, subject and paging arguments, and both skip the request when the filter
 * check returns true. Each delivers its callbacks on the Android main thread while the request
 * runs on the IO scheduler. Both results use the same response type, so the presenter cannot tell
 * from the type which variant answered.
 */
package com.lornebex.selnevia.model.community;

import com.selnevia.frame.data.net.response.ResponseAnswerSubjectGoodList;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HistoryWorkShareModel extends BaseModel {

    private DataManager mDataManager = DataManager.newInstance();

    public void getGoodSubjectAnswerList(String courseId,String userId,String subjectId,int page,int pageSize) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // Both methods use the same subscriber shape: errors go to the presenter, and a null body
        // or null data field only shows a toast.
        mDataManager.getGoodSubjectAnswerList(courseId,userId, subjectId,page,pageSize).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseAnswerSubjectGoodList>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPresenter.onError(e);
            }

            @Override
            public void onNext(ResponseAnswerSubjectGoodList responseBean) {
                if ((null == responseBean) || (null == responseBean.data)) {
                    UIBindToast.instance().showToast("返回值有问题！");
                    return;
                }
                mPresenter.loadData(responseBean);
            }
        });
    }

    public void getGoodSubjectAnswerReviewList(String courseId,String userId,String subjectId,int page,int pageSize) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // This takes the same arguments and returns the same response type as the method above,
        // but it calls getGoodSubjectAnswerReviewList instead.
        mDataManager.getGoodSubjectAnswerReviewList(courseId,userId, subjectId,page,pageSize).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseAnswerSubjectGoodList>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPresenter.onError(e);
            }

            @Override
            public void onNext(ResponseAnswerSubjectGoodList responseBean) {
                if ((null == responseBean) || (null == responseBean.data)) {
                    UIBindToast.instance().showToast("返回值有问题！");
                    return;
                }
                mPresenter.loadData(responseBean);
            }
        });
    }
}
