/*
 * Loads one page of course messages for the community index and hands the whole response to the
 * presenter. The request runs on the IO scheduler with results on the main thread, and it is
 * skipped when the network filter blocks.
 */
package com.lornebex.selnevia.model;

import com.selnevia.frame.data.net.response.ResponseCourseMessageList;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainModel extends BaseModel {
    private DataManager mDataManager;

    public MainModel() {
        this.mDataManager = DataManager.newInstance();
    }

    /**
     * page and size are passed unchanged to DataManager.
     */
    public void getCommunityIndexCourseMessage(final int page, final int size) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getCommunityIndexCourseMessage(page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseCourseMessageList>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseCourseMessageList courseMessageList) {
                        // A missing body or missing data field only shows a toast; the presenter
                        // gets neither loadData nor onError.
                        if (courseMessageList == null || courseMessageList.data == null) {
                            UIBindToast.instance().showToast("返回值有问题！");
                            return;
                        }
                        mPresenter.loadData(courseMessageList);
                    }
                });
    }
}
