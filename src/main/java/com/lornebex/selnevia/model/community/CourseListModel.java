/*
 * Fetches one page of a book's community course list and hands it to the presenter inherited from
 * BaseModel. The request goes through the shared DataManager only after the filter check passes.
 * Results and errors come back on the Android main thread, while the request itself runs on the IO
 * scheduler.
 */
package com.lornebex.selnevia.model.community;

import com.selnevia.frame.data.net.response.ResponseCommunityBookCourses;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseListModel extends BaseModel {

    private DataManager mDataManager = DataManager.newInstance();

    public void getCommunityBookCourseList(String bookId,String type,int page,int pageSize) {
        // A true result from the filter means no request is made and the presenter gets no
        // callback at all.
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getCommunityBookCourseList(bookId,type,page,pageSize).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseCommunityBookCourses>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPresenter.onError(e);
            }

            @Override
            public void onNext(ResponseCommunityBookCourses responseBean) {
                // A missing body or a missing data field shows a toast instead of reaching the
                // presenter.
                if ((null == responseBean) || (null == responseBean.data)) {
                    UIBindToast.instance().showToast("返回值有问题！");
                    return;
                }
                mPresenter.loadData(responseBean);
            }
        });
    }
}
