/*
 * Fetches three home-page data sets (a book share list, a banner list and a paged community
 * activity list) and passes each result to the presenter held by BaseModel through loadData, and
 * failures through onError. Each request first asks FilterManger to run a NetFilter and is skipped
 * when that returns true. Requests run on the io scheduler and callbacks arrive on the Android
 * main thread. Only the book share list goes through a per-call Retrofit that returns the body as
 * a raw String, which is then parsed here with GsonUtil.
 */
package com.lornebex.selnevia.model.homepage;

import com.selnevia.frame.data.net.response.ResponseBanner;
import com.selnevia.frame.data.net.response.ResponseCommunityActivityList;
import com.selnevia.frame.data.net.response.ResponseGetBookShareList;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.mvp.model.BaseModel;
import com.selnevia.frame.net.ApiPath;
import com.selnevia.frame.net.DataManager;
import com.selnevia.frame.net.okhttp.OkHttpUtil;
import com.selnevia.frame.util.GsonUtil;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.retrofit.converter.StringConverterFactory;
import com.selnevia.frame.widget.toast.UIBindToast;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePageModel extends BaseModel {
    /**
     * Shared DataManager used by the banner and community requests; the book share request builds
     * its own over a different Retrofit.
     */
    private DataManager mDataManager = DataManager.newInstance();

    public HomePageModel() {
    }

    public void getBookShareList() {

        // When the filter returns true, no request is sent and the presenter gets no callback at
        // all.
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }

        // A new DataManager over the String-converting Retrofit, so onNext receives the unparsed
        // body instead of a typed response.
        new DataManager(getCustomRetrofit()).getBookShareList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String data) {

                        if (null != data) {

                            try {
                                // Parsing sits inside the try so that malformed JSON lands in the
                                // catch below instead of reaching onError.
                                ResponseGetBookShareList responseGetBookShareList = GsonUtil.toObject(data, ResponseGetBookShareList.class);
                                // Both branches pass the parsed object on, so a response whose
                                // data is null is still delivered and the presenter has to handle
                                // it.
                                if (null != responseGetBookShareList.data) {
                                    mPresenter.loadData(responseGetBookShareList);
                                } else {
                                    mPresenter.loadData(responseGetBookShareList);
                                }
                            } catch (Exception e) {
                                // On a parse failure the presenter still gets a response object,
                                // with data null, so bad JSON reaches it the same way as a reply
                                // with no data.
                                ResponseGetBookShareList responseGetBookShareList = new ResponseGetBookShareList();
                                responseGetBookShareList.data = null;
                                mPresenter.loadData(responseGetBookShareList);
                            }
                        } else {
                            // A null body only shows a toast; the presenter receives neither
                            // loadData nor onError.
                            UIBindToast.instance().showToast("返回值有问题！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                        // The "1 " prefix marks this request in the log, as "2 " and "3 " mark the
                        // banner and community requests.
                        LogUtil.logLimit("1 " + e.toString());
                    }
                });
    }

    public void getBannerList() {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        // Unlike the book share list, this reply arrives already converted to ResponseBanner, so
        // no parsing step is needed.
        mDataManager.getBannerList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseBanner>() {
                    @Override
                    public void onNext(ResponseBanner data) {

                        if (null != data) {
                            mPresenter.loadData(data);
                        } else {
                            UIBindToast.instance().showToast("返回值有问题！");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                        LogUtil.logLimit("2 " + e.toString());
                    }
                });
    }

    /**
     * page and limit go to DataManager unchanged, with no range check here.
     */
    public void getCommunityActivityList(int page, int limit) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.getCommunityActivityList(page, limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ResponseCommunityActivityList>() {
                    @Override
                    public void onNext(ResponseCommunityActivityList data) {

                        // Only a null reply is rejected; its data field is not checked, so a reply
                        // with null data still reaches loadData.
                        if (null != data) {
                            mPresenter.loadData(data);
                        } else {
                            UIBindToast.instance().showToast("返回值有问题！");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPresenter.onError(e);
                        LogUtil.logLimit("3 " + e.toString());
                    }
                });
    }

    /**
     * 拿到一个自定义的Retrofit实例
     */
    private Retrofit getCustomRetrofit() {
        // A new Retrofit is built on every call, using ApiPath's base URL and the OkHttpUtil
        // client; the String converter is why getBookShareList receives raw text, and the RxJava
        // adapter lets the call return an Observable.
        return new Retrofit.Builder()
                .baseUrl(ApiPath.getUrl())
                .client(OkHttpUtil.getOkHttpClient())
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
