/*
 * Supplies CommonService proxies built by Retrofit with Gson conversion and RxJava call adapters.
 * The default proxy is built once and cached; the custom one is built anew on each call.
 */
package com.selnevia.frame.net.retrofit;

import com.selnevia.frame.net.ApiPath;
import com.selnevia.frame.net.okhttp.OkHttpUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitModule
{
    private volatile static CommonService sCommonService;

    public static CommonService providesCommonService()
    {
        // Double-checked locking; the volatile field makes the built proxy visible to threads that
        // pass the unlocked check.
        if (sCommonService == null)
        {
            synchronized (RetrofitModule.class)
            {
                if (sCommonService == null)
                {
                    sCommonService = getRetrofit().create(CommonService.class);
                }
            }
        }
        return sCommonService;
    }

    /**
     * RxJava+Retrofit请求网络数据
     */
    public static CommonService providesCustomCommonService(Retrofit retrofit)
    {
        return retrofit.create(CommonService.class);
    }

    private static Retrofit getRetrofit()
    {
        // ApiPath.getUrl() is read only when the cached service is first built, so later base URL
        // changes do not reach it.
        return new Retrofit.Builder()
                .baseUrl(ApiPath.getUrl())
                .client(OkHttpUtil.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
