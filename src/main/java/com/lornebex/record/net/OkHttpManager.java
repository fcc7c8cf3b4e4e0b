/*
 * Sends HTTP requests through OkHttp from one process-wide instance, either posting a JSON string
 * or request body or issuing GET requests. postData, getDataBySync and initRequest use the client
 * injected through setOkHttpClient. getDataByAsync builds a fresh client from getOkHttpClient on
 * every call. Such clients add cache, connection, version and Authorization headers, reading the
 * token from UserConfig at request time, and log full bodies. Asynchronous calls report to the
 * caller's Callback, and the synchronous call returns the Response or null.
 */
package com.lornebex.record.net;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.util.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpManager {

    public static String authorization;

    /**
     * Created lazily on the first call, because the holder class is loaded only then; JVM class
     * initialization makes this thread-safe.
     */
    public static OkHttpManager getInstance() {
        return OkHttpHolder.instance;
    }

    private static class OkHttpHolder {
        private static final OkHttpManager instance = new OkHttpManager();
    }

    /**
     * Must be called before postData or getDataBySync, which dereference the field directly;
     * initRequest instead does nothing while it is null.
     */
    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    private OkHttpClient okHttpClient;


    /**
     * 异步请求
     *
     * @param url
     * @param json
     * @param callback
     */
    public void postData(String url, String json, Callback callback) {

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request.Builder().url(url).post(body).build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 同步请求
     */

    public Response getDataBySync(String url) {
        Response response = null;
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        try {
            response = call.execute();
            // peekBody copies up to Long.MAX_VALUE bytes, which is in effect the whole body,
            // without consuming it, so the caller can still read the returned response.
            System.out.println(response.peekBody(Long.MAX_VALUE).string());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when execute throws an IOException, so callers must check.
        return response;
    }

    /**
     * 异步请求
     *
     * @param url
     * @param callback 结果回调
     */
    public void getDataByAsync(String url, Callback callback) {
        Request request = new Request.Builder().url(url).build();
        getOkHttpClient().newCall(request).enqueue(callback);
    }

    public void initRequest(String url, RequestBody body, Map<String,String> params, Callback callback) {

        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body);

        if (params != null && params.size() > 0){

            Headers.Builder headersBuilder = new Headers.Builder();

            for (String key : params.keySet()){
                headersBuilder.add(key,params.get(key));
            }
            Headers headers = headersBuilder.build();

            // Replaces all headers on the builder with exactly the entries of params.
            builder.headers(headers);
        }

        // With no injected client the request is dropped and the callback is never invoked.
        if (okHttpClient != null){
            Request request = builder.build();

            okHttpClient.newCall(request).enqueue(callback);

        }

    }


    public static OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // As a network interceptor it runs after the application-level logging interceptor added
        // below, so the logged request does not show these added headers.
        builder.addNetworkInterceptor(providesInterceptor());

        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        builder.addInterceptor(new HttpLoggingInterceptor(message -> LogUtil.logLimit("OkHttpClient", message)).setLevel(HttpLoggingInterceptor.Level.BODY));
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    private static Interceptor providesInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                builder.url(chain.request().url())
                        .removeHeader("Pragma")
                        .addHeader("Cache-Control", "public, max-age=" + 5)
                        .addHeader("Connection", "close")
                        .addHeader("Authorization", UserConfig.getInstance().getUserToken())
                        .addHeader("apt-version", "1.1")
                        .build();
                return chain.proceed(builder.build());

            }
        };
    }


}
