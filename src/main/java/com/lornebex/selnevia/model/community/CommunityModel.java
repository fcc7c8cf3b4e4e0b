/*
 * Loads the community home index and a paged course-message list. Both go through DataManager on
 * the IO scheduler, with results delivered to the inherited mPresenter on the Android main thread.
 * The handlers check only for a non-null reply with non-null data, not the response code, and show
 * a toast otherwise. Neither method makes a request or any callback when the NetFilter check
 * returns true.
 */
package com.lornebex.selnevia.model.community;

import com.selnevia.frame.data.net.response.ResponseCommunityIndex;
import com.selnevia.frame.data.net.response.ResponseCourseMessageList;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommunityModel extends BaseModel {

    private DataManager mDataManager = DataManager.newInstance();

    /**
     * The index request always passes the fixed value 2; callers cannot choose that argument.
     */
    public void getCommunityIndex() {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.getCommunityIndex(2)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseCommunityIndex>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        @Override
                        public void onNext(ResponseCommunityIndex response) {
                            // A reply that has data but a failing code is still passed to
                            // loadData.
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
     * Paging values are forwarded unchanged, and each page arrives as its own loadData call; this
     * model does not combine pages.
     */
    public void getCommunityIndexCourseMessage(int pageIndex, int pageSize) {
        if (!FilterManger.instance().filter(new NetFilter())) {
            mDataManager.getCommunityIndexCourseMessage(pageIndex, pageSize)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseCourseMessageList>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        @Override
                        public void onNext(ResponseCourseMessageList response) {
                            // Null data shows only a toast, so the presenter gets no callback for
                            // that page.
                            if (response != null && response.data != null) {
                                mPresenter.loadData(response);
                            } else {
                                UIBindToast.instance().showToast("返回值有问题！");
                            }
                        }
                    });
        }
    }

}
