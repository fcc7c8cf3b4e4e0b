/*
 * Builds a new OkHttpClient on every call, each with its own connection pool. It uses 60-second
 * timeouts, connection retry, the shared LocalCookieJar, the SSLSocketClient socket settings and a
 * fixed interceptor chain.
 */
package com.selnevia.frame.net.okhttp;

import com.selnevia.frame.net.okhttp.interceptor.HeadersInterceptor;
import com.selnevia.frame.net.okhttp.interceptor.StateInterceptor;
import com.selnevia.frame.net.okhttp.util.LocalCookieJar;
import com.selnevia.frame.net.okhttp.util.SSLSocketClient;
import com.selnevia.frame.util.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 获取OkHttp请求对象
 */
public class OkHttpUtil
{
    public static OkHttpClient getOkHttpClient()
    {
        // Bodies are logged through LogUtil.logLimit, so they print only in debug mode, and the
        // Authorization value is masked.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> LogUtil.logLimit("OkHttpClient", message))
                .setLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.redactHeader("Authorization");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // HeadersInterceptor is an application interceptor and runs before the network
        // interceptors. Those run in the order added, so the logger, added last, sees each request
        // after StateInterceptor.
        builder.connectTimeout(60L, TimeUnit.SECONDS)//设置超时时间
                .readTimeout(60L, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(60L, TimeUnit.SECONDS)//设置写入超时时间
                .retryOnConnectionFailure(true)//是否自动重连
                .cookieJar(LocalCookieJar.getInstance())
                .sslSocketFactory(SSLSocketClient.getSocketFactory(), SSLSocketClient.getTrustManager())
                .hostnameVerifier(SSLSocketClient.getHostnameVerifier())
                .addNetworkInterceptor(new StateInterceptor())
                .addInterceptor(new HeadersInterceptor()/*统一请求头*/)
                .addNetworkInterceptor(loggingInterceptor);
        return builder.build();
    }
}
