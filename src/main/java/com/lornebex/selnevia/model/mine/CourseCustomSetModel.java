/*
 * Submits a custom course request and fetches the paged list of such requests, both through the
 * shared DataManager, with the request on io and callbacks on the main thread. A result reaches
 * the BaseModel presenter only when the server code is 200, and the list also needs non-null data.
 * Other replies show a toast, and request errors go to the presenter's onError. The NetFilter
 * check can skip either call before anything is sent.
 */
package com.lornebex.selnevia.model.mine;

import com.selnevia.frame.data.net.request.RequestCourseCustomSet;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseCustomSetCourseList;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseCustomSetModel extends BaseModel {
    private DataManager mDataManager = DataManager.newInstance();

    public void addCommunityApply(RequestCourseCustomSet requestCourseCustomSet) {

        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }

        // The request object is sent as given; the reply is a plain BaseResponse, and only its
        // status code is inspected.
        mDataManager.addCommunityApply(requestCourseCustomSet)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (null != baseResponse) {
                            // Only code 200 counts as success; any other code, for example 500,
                            // shows a submit-failure toast and makes no presenter call.
                            if (baseResponse.code == 200) {
                                mPresenter.loadData(baseResponse);
                            } else {
                                UIBindToast.instance().showToast("提交失败");
                            }
                        } else {
                            // A null reply gets a different toast from a non-200 one, and again
                            // the presenter is not told.
                            UIBindToast.instance().showToast("服务端数据出现问题");
                        }
                    }
                });
    }


    public void getCustomSetCourseList(int page, int limit) {

        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }

        mDataManager.getCustomSetCourseList(page, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseCustomSetCourseList>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseCustomSetCourseList responseCustomSetCourseList) {
                        // All three conditions must hold, so a 200 reply with null data is treated
                        // the same as a null reply or a non-200 code.
                        if (null != responseCustomSetCourseList && null!=responseCustomSetCourseList.data && responseCustomSetCourseList.code == 200) {
                            mPresenter.loadData(responseCustomSetCourseList);
                        }else{
                            UIBindToast.instance().showToast("服务端数据出现问题");
                        }
                    }
                });
    }
}
