/*
 * Loads the data the VIP screen needs: the VIP price list and the user's personal info. Each is a
 * separate request that is skipped when the network filter returns true, runs on the io scheduler
 * and delivers to the main thread. Both methods pass a response with non-null data to the same
 * presenter's loadData and send errors to its onError, so that presenter receives both response
 * types through one entry point and must separate them itself.
 */
package com.lornebex.selnevia.model.mine;

import com.selnevia.frame.data.net.response.ResponsePersonInfo;
import com.selnevia.frame.data.net.response.ResponseVipPriceList;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.widget.toast.UIBindToast;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipModel extends BaseModel {

    /**
     * One DataManager per model instance, taken from DataManager.newInstance() in the constructor.
     */
    private DataManager mDataManager;
    public VipModel(){
        mDataManager=DataManager.newInstance();
    }

    /**
     * 获取vip列表
     */
    public void getVipPriceList(){
        if(FilterManger.instance().filter(new NetFilter())){//网络过滤
            return;
        }
        Observable<ResponseVipPriceList> observable=mDataManager.getVipPriceList();
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseVipPriceList>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponseVipPriceList response) {
                        // The response code is not checked: any non-null response with non-null
                        // data is forwarded, and otherwise a generic toast is shown.
                        if(response!=null&&response.data!=null){
                            mPresenter.loadData(response);
                        }else {
                            UIBindToast.instance().showToast("返回值有问题！");
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void getPersonalInfo(){
        // Same request and handling as PersonalInfoModel.getPersonalInfo. The fetched info goes
        // only to the presenter and is not written into UserConfig here.
        if(FilterManger.instance().filter(new NetFilter())){//网络过滤
            return;
        }
        Observable<ResponsePersonInfo> observable=mDataManager.getPersonalInfo();
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponsePersonInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                    }

                    @Override
                    public void onNext(ResponsePersonInfo responsePersonInfo) {
                        if(responsePersonInfo!=null && responsePersonInfo.data!=null){
                            mPresenter.loadData(responsePersonInfo);
                        }else {
                            UIBindToast.instance().showToast("返回值有问题！");
                        }
                    }
                });
    }
}
