/*
 * Sends user feedback from the settings screen. After the network check it packs content and type
 * into a RequestFeedback, posts it on the io scheduler and reports back to the inherited presenter
 * on the main thread.
 */
package com.lornebex.selnevia.model.mine;

import com.selnevia.frame.data.net.request.RequestFeedback;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingModel extends BaseModel {
    private DataManager mDataManager;
    public SettingModel(){
        mDataManager=DataManager.newInstance();
    }


    /**
     *
     * 用户意见反馈
     * */
    public void feedback(String content, String type){
        if(FilterManger.instance().filter(new NetFilter())){//网络过滤
            return;
        }
        // Both fields are copied as given, with no emptiness check, so an empty content string is
        // still sent.
        RequestFeedback commitBody=new RequestFeedback();
        commitBody.content=content;
        commitBody.type=type;
        Observable<BaseResponse> observable=mDataManager.feedback(commitBody);
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Only a non-null response with code 200 reaches the presenter. Anything
                        // else, including a server rejection carrying its own message, shows the
                        // same generic toast.
                        if(response!=null&&response.code==200){
                            mPresenter.loadData(response);
                        }else {
                            UIBindToast.instance().showToast("返回值有问题！");
                        }
                    }
                });
    }



}
