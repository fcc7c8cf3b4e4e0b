/*
 * Drives camp sign-up in three parts, each reporting to the presenter inherited from BaseModel:
 * requesting a verification code for a mobile number, checking entered codes, and submitting the
 * sign-up. Sign-up builds a fresh DataManager over a Retrofit that returns the raw body as a
 * String, so the type to parse into can be chosen from the status code. Each method returns
 * without any callback when its filter check is true, and the callbacks arrive on the Android main
 * thread.
 */
package com.lornebex.selnevia.model.homepage;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.net.request.RequestCheckVerifyCodes;
import com.selnevia.frame.data.net.request.RequestSignUpCamp;
import com.selnevia.frame.data.net.request.RequestVerifyCode;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.data.net.response.ResponseBean;
import com.selnevia.frame.data.net.response.ResponseCampSignUp;
import com.selnevia.frame.data.net.response.ResponseCampSignUpInteger;
import com.selnevia.frame.data.net.response.ResponseCheckVerifyCodes;
import com.selnevia.frame.data.net.response.ResponseVerifyCode;
import com.selnevia.frame.filter.Filter;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.InputFilters;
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

public class CampSignUpModel extends BaseModel {
    private DataManager mDataManager = DataManager.newInstance();

    public void signUpCamp(RequestSignUpCamp signUpCamp) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }

        // A new Retrofit and DataManager are built on every call, and the String converter means
        // onNext receives the unparsed body.
        new DataManager(getCustomRetrofit()).signUpCamp(signUpCamp).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<String>() {
            @Override
            public void onNext(String str) {
                if (null != str) {
                    // The body is first parsed as BaseResponse only to read its code, then parsed
                    // again into the type that code calls for.
                    BaseResponse baseResponse = GsonUtil.toObject(str, BaseResponse.class);
                    // For example, code 500 is parsed the same way as 200, into
                    // ResponseCampSignUpInteger. Code 417 becomes ResponseCampSignUp, and any
                    // other code, such as 404, passes on as the plain BaseResponse.
                    if (baseResponse.code == 200 || baseResponse.code == 500) {
                        ResponseCampSignUpInteger response = GsonUtil.toObject(str, ResponseCampSignUpInteger.class);
                        mPresenter.loadData(response);
                    } else if (baseResponse.code == 417) {
                        ResponseCampSignUp response = GsonUtil.toObject(str, ResponseCampSignUp.class);
                        mPresenter.loadData(response);

                    } else {
                        mPresenter.loadData(baseResponse);
                    }
                } else {
                    UIBindToast.instance().showToast("返回值有问题！");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPresenter.onError(e);
                LogUtil.logLimit("" + e.toString());
            }
        });
    }

    public void getVerifyCode(final int position, String mobile, String verifyCode) {
        // The phone check on the mobile number runs together with the NetFilter; a true result
        // means no code is requested.
        InputFilters filter = new InputFilters();
        filter.phoneFilter(mobile);
        if (FilterManger.instance().filter(new Filter[]{filter, new NetFilter()})) {
            return;
        }
        // The request names the purpose string userSignCommunity and carries the current user's
        // web authorities, so UserConfig must hold a user before this is called.
        mDataManager.getVerifyCode(new RequestVerifyCode(mobile, "userSignCommunity", verifyCode), UserConfig.getInstance().getUser().getWebAuthorities()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseVerifyCode>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPresenter.onError(e);
            }

            @Override
            public void onNext(ResponseVerifyCode response) {
                // The server's message is toasted for every response, success or not; only code
                // 200 goes on to the presenter.
                UIBindToast.instance().showToast(response.message);
                if (response.code == 200) {
                    // The presenter gets a ResponseBean with the caller's position in obj1 and
                    // code 0; for example, position 2 gives obj1 of 2, showing which position the
                    // code was sent for.
                    ResponseBean bean = new ResponseBean();
                    bean.obj1 = position;
                    bean.code = 0;
                    mPresenter.loadData(bean);
                }
            }
        });
    }

    public void checkVerifyCode(RequestCheckVerifyCodes requestCheckVerifyCodes) {
        if (FilterManger.instance().filter(new NetFilter())) {
            return;
        }
        mDataManager.checkVerifyCodes(requestCheckVerifyCodes).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<ResponseCheckVerifyCodes>() {
            @Override
            public void onError(Throwable e) {
                // Errors are passed on to the presenter.
                super.onError(e);
                mPresenter.onError(e);
            }

            @Override
            public void onNext(ResponseCheckVerifyCodes baseResponse) {
                // Codes 200 and 417 both reach the presenter; any other code only toasts the
                // server's message.
                if ((baseResponse.code == 200) || (baseResponse.code == 417)) {
                    mPresenter.loadData(baseResponse);
                } else {
                    UIBindToast.instance().showToast(baseResponse.message);
                }
            }
        });
    }

    //客户端retrofit
    private Retrofit getCustomRetrofit() {
        // Builds the signUpCamp client from ApiPath's base URL and OkHttpUtil's client, with a
        // String converter so the body arrives unparsed and the RxJava adapter so the call returns
        // an Observable.
        return new Retrofit.Builder()
                .baseUrl(ApiPath.getUrl())
                .client(OkHttpUtil.getOkHttpClient())
                .addConverterFactory(StringConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
