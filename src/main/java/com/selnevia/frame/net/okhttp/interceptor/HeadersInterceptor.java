/*
 * Adds the stored user token as an Authorization header to each request, but only when a token is
 * present.
 */
package com.selnevia.frame.net.okhttp.interceptor;

import android.text.TextUtils;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头过滤器
 */
public class HeadersInterceptor implements Interceptor
{
    @Override
    public Response intercept(Chain chain) throws IOException
    {
        // Read per request, so a changed token applies to the next call; the log line shows only
        // whether a token exists.
        String token = UserConfig.getInstance().getUserToken();
        LogUtil.logLimit("authorization=" + (TextUtils.isEmpty(token) ? "" : "***"));
        final Request.Builder builder = chain.request().newBuilder();
        if (!TextUtils.isEmpty(token))
        {
            builder.addHeader("Authorization", token);
        }
        return chain.proceed(builder.build());
    }
}
