/*
 * Fetches the list of communities that a teacher manages and hands it to the inherited mPresenter.
 * The request runs on the IO scheduler, and its result is observed on the Android main thread.
 * Nothing is sent and no callback happens when the NetFilter check returns true.
 */
package com.lornebex.selnevia.model.community;

import com.selnevia.frame.data.net.response.ResponseTeacherManagedCommunityList;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommunityManagementModel extends BaseModel {

    private DataManager mDataManager = DataManager.newInstance();

    //获取老师的管理社区列表
    public void getTeacherManagedCommunityList() {
        if (!FilterManger.instance().filter(new NetFilter())) {
            // The method takes no arguments, so this request carries no user or community id from
            // here.
            mDataManager.getTeacherManagedCommunityList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<ResponseTeacherManagedCommunityList>() {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            mPresenter.onError(throwable);
                        }

                        @Override
                        public void onNext(ResponseTeacherManagedCommunityList responseTeacherManagedCommunityList) {
                            // Delivery needs a non-null reply, non-null data and code 200. Any
                            // other reply shows a toast, and the presenter gets neither loadData
                            // nor onError; only thrown errors reach mPresenter.onError.
                            if (responseTeacherManagedCommunityList != null && responseTeacherManagedCommunityList.data != null
                                    && responseTeacherManagedCommunityList.code == 200) {
                                mPresenter.loadData(responseTeacherManagedCommunityList);
                            } else {
                                UIBindToast.instance().showToast("服务端数据出现问题");
                            }
                        }
                    });
        }
    }

}
