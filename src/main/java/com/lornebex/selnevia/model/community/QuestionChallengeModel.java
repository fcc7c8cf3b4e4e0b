/*
 * Loads the community questions tied to an article and submits a user's answers, forwarding each
 * outcome to the presenter inherited from BaseModel. Both methods return at once when the filter
 * check is true, run the request on the IO scheduler and call back on the Android main thread. In
 * this code the two calls are independent: nothing here orders them or shares state beyond the
 * DataManager.
 */
package com.lornebex.selnevia.model.community;

import com.google.gson.JsonSyntaxException;
import com.selnevia.frame.data.net.request.RequestSaveCommunityAnswers;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseCommunityQuestions;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionChallengeModel extends BaseModel {

    private DataManager mDataManager = DataManager.newInstance();

    public void getCommunityQuestions(String relatedArticleId, String userId, String partnerId) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getCommunityQuestions(relatedArticleId, userId, partnerId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseCommunityQuestions>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Gson parse failures and number-format failures are replaced by new exceptions of
                // the same type that carry a fixed user-facing message, so the presenter sees that
                // text instead of the parser's. Any other error is passed on unchanged.
                if (e instanceof JsonSyntaxException) {
                    mPresenter.onError(new JsonSyntaxException("当前数据有问题！暂不支持多选题"));
                } else if (e instanceof NumberFormatException) {
                    mPresenter.onError(new NumberFormatException("当前数据有问题！暂不支持多选题"));
                } else {
                    mPresenter.onError(e);
                }
            }

            @Override
            public void onNext(ResponseCommunityQuestions responseBean) {
                // The question list is delivered only when both the body and its data field are
                // present.
                if ((null == responseBean) || (null == responseBean.data)) {
                    UIBindToast.instance().showToast("返回值有问题！");
                    return;
                }
                mPresenter.loadData(responseBean);
            }
        });
    }

    public void submitCommunityAnswers(RequestSaveCommunityAnswers save) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.submitCommunityAnswers(save).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPresenter.onError(e);
            }

            @Override
            public void onNext(BaseResponse responseBean) {
                // Only a null body is rejected here; any non-null body goes to the presenter
                // whatever its code.
                if (null == responseBean) {
                    UIBindToast.instance().showToast("返回值有问题！");
                    return;
                }
                mPresenter.loadData(responseBean);
            }
        });
    }
}
