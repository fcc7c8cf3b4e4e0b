/*
 * Fetches the questions of a test paper and saves answers, passing both responses to the presenter
 * unchanged. Parse failures while loading questions are replaced by exceptions of the same type
 * with a fixed message, and that replacement is what the presenter receives. Both calls are
 * skipped when the network filter blocks. Requests run on the IO scheduler with results on the
 * main thread.
 */
package com.lornebex.selnevia.model;

import com.google.gson.JsonSyntaxException;
import com.selnevia.frame.data.net.request.RequestSaveQuestions;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseQuestions;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestAnswerModel extends BaseModel {
    private DataManager mDataManager;


    public TestAnswerModel(){
        this.mDataManager = DataManager.newInstance();
    }

    /**
     * testBookId and testPaperId are passed straight to DataManager.
     */
    public void getQuestions(String testBookId, String testPaperId) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getQuestions(testBookId, testPaperId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseQuestions>() {
                    @Override
                    public void onError(Throwable e) {
                        // A JsonSyntaxException or NumberFormatException is replaced by a new one
                        // of the same type with a fixed message, and the original cause is not
                        // attached. Any other error is passed on unchanged. BaseSubscriber's
                        // onError is not invoked in this handler.
                        if (e instanceof JsonSyntaxException){
                            mPresenter.onError(new JsonSyntaxException("当前数据有问题！暂不支持多选题"));
                        }else if (e instanceof NumberFormatException){
                            mPresenter.onError(new NumberFormatException("当前数据有问题！暂不支持多选题"));
                        }else{
                            mPresenter.onError(e);
                        }
                    }

                    @Override
                    public void onNext(ResponseQuestions questions) {
                        // The response reaches the presenter with no check on its code or
                        // contents.
                        mPresenter.loadData(questions);
                    }
                });
    }

    public void saveQuestions(RequestSaveQuestions saveQuestions) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.saveQuestions(saveQuestions)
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
                        // The save reply is handed over whatever its code, so the presenter must
                        // read the result itself.
                        mPresenter.loadData(baseResponse);
                    }
                });
    }
}
