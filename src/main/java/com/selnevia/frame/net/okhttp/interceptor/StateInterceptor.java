package com.selnevia.frame.net.okhttp.interceptor;

import com.selnevia.frame.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求状态拦截器: logs the HTTP status of each request that reaches the network, with its method
 * and URL. The response itself is passed on unchanged.
 */
public class StateInterceptor implements Interceptor
{
    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request request = chain.request();
        Response response = chain.proceed(request);
        LogUtil.logLimit("OkHttpClient", "state=" + response.code() + " " + request.method() + " " + request.url());
        return response;
    }
}
