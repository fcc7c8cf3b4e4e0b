/*
 * Loads a test book's check points and the user's VIP info through DataManager. Each call goes to
 * the presenter's loadData or onError, so the presenter tells the results apart by their response
 * type. Both calls are skipped when the network filter returns true. Check points are given
 * 1-based positions in the stream before the presenter sees them.
 */
package com.lornebex.selnevia.model;

import com.selnevia.frame.data.bean.CheckPointBean;
import com.selnevia.frame.data.net.response.ResponseCheckPoints;
import com.selnevia.frame.data.net.response.ResponseUserVipInfo;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckPointsModel extends BaseModel {
    private DataManager mDataManager;

    public CheckPointsModel() {
        super();
        this.mDataManager = DataManager.newInstance();
    }

    public void getCheckPoints(String testBookId, int chapterId, int isZeroPoint, int exchangeId) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // The request is made with testBookId and zero for the other three arguments.
        mDataManager.getCheckPoints(testBookId, 0, 0, 0).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .doOnNext(responseCheckPoints -> {
                    // number the check points starting from 1
                    if (responseCheckPoints != null && responseCheckPoints.data != null && responseCheckPoints.data.list != null && !responseCheckPoints.data.list.isEmpty()) {
                        List<CheckPointBean> list = responseCheckPoints.data.list;
                        // The same bean objects are copied in order into a new list that replaces
                        // the original. A null or empty list is left as it is.
                        List<CheckPointBean> list2 = new ArrayList<>();
                        int index = 0;
                        for (; index < list.size(); index++) {
                            CheckPointBean checkPoint = list.get(index);
                            // For example, with three check points the positions become 1, 2 and
                            // 3.
                            checkPoint.index = (index + 1);
                            list2.add(checkPoint);
                        }
                        responseCheckPoints.data.list = list2;
                    }
                }).subscribe(new BaseSubscriber<ResponseCheckPoints>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPresenter.onError(e);
            }

            @Override
            public void onNext(ResponseCheckPoints response) {
                // The response is passed on without a null check, unlike the numbering step above.
                mPresenter.loadData(response);
            }
        });
    }

    /**
     * 获取 用户 vip 信息
     */
    public void getUserVipInfo() {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // The result goes straight to loadData as a ResponseUserVipInfo, with no check of its
        // content.
        mDataManager.getUserVipInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseUserVipInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseUserVipInfo responseUserVipInfo) {
                        mPresenter.loadData(responseUserVipInfo);
                    }
                });
    }

}
