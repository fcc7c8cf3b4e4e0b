/*
 * Fetches the review list for an answer, by question, answer and status. The response goes to
 * mPresenter only when both it and its data are non-null; otherwise a toast is shown. When the
 * network filter returns true, the call returns without any callback. Failures are logged and
 * never reach the presenter.
 */
package com.lornebex.selnevia.model.community;

import com.selnevia.frame.data.net.response.ResponseAnswerReview;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnswerReviewModel extends BaseModel {

    private DataManager mDataManager;

    public AnswerReviewModel() {
        mDataManager = DataManager.newInstance();
    }

    public void getAnswerReviewList(String questionId, String answerId, String status) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getAnswerReviewList(questionId, answerId, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseAnswerReview>() {
                    @Override
                    public void onNext(ResponseAnswerReview responseAnswerReview) {
                        // No response code is checked here; a null data field alone counts as a
                        // bad reply.
                        if (responseAnswerReview != null && responseAnswerReview.data != null) {
                            mPresenter.loadData(responseAnswerReview);
                        } else {
                            UIBindToast.instance().showToast("返回值有问题！");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only logs the error; the presenter gets no error call, so the view is
                        // not told the load failed.
                        LogUtil.logLimit(e.toString() + "");
                    }
                });
    }

}
