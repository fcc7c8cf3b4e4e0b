/*
 * Loads a community's info and a paged list of its book courses. Each request runs through
 * DataManager on the IO scheduler, and results go to the inherited mPresenter on the Android main
 * thread. Both methods send nothing and notify no one when the NetFilter check returns true. These
 * handlers never look at the response code: any non-null reply with non-null data is passed to
 * loadData, and anything else only shows a toast.
 */
package com.lornebex.selnevia.model.community;

import com.selnevia.frame.data.net.response.ResponseCommunityBookCourses;
import com.selnevia.frame.data.net.response.ResponseCommunityInfo;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommunityInfoModel extends BaseModel {

    private DataManager mDataManager = DataManager.newInstance();

    /**
     * campId selects the community. A thrown error goes to mPresenter.onError after the base
     * subscriber's own handling.
     */
    public void getCommunityInfo(String campId) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.getCommunityInfo(campId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseCommunityInfo>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        @Override
                        public void onNext(ResponseCommunityInfo response) {
                            // A reply with a non-200 code but non-null data is still delivered to
                            // the presenter.
                            if (response != null && response.data != null) {
                                mPresenter.loadData(response);
                            } else {
                                UIBindToast.instance().showToast("返回值有问题！");
                            }
                        }
                    });
        }
    }

    /**
     * pageIndex and pageSize are forwarded unchanged, with no range check here; each page arrives
     * as its own loadData call.
     */
    public void getCommunityBookCourseList(String userId, String subjectId, int pageIndex, int pageSize) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.getCommunityBookCourseList(userId, subjectId, pageIndex, pageSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseCommunityBookCourses>() {
                                   @Override
                                   public void onError(Throwable throwable) {
                                       super.onError(throwable);
                                       mPresenter.onError(throwable);
                                   }

                                   @Override
                                   public void onNext(ResponseCommunityBookCourses response) {
                                       // Null data shows only a toast, so the presenter gets
                                       // neither loadData nor onError for that page.
                                       if (response != null && response.data != null) {
                                           mPresenter.loadData(response);
                                       } else {
                                           UIBindToast.instance().showToast("返回值有问题！");
                                       }
                                   }
                               }
                    );
        }
    }

}
