/*
 * Sends JSON POST and plain GET requests through one OkHttpClient held by a lazily created
 * singleton. Each request method builds its Request, then calls syncOkHttpClient so the client is
 * filled from OkHttpUtil on first use unless setOkHttpClient supplied one earlier. It then
 * enqueues the call, or, in getDataSync, executes it on the calling thread.
 */
package com.selnevia.frame.net.okhttp;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class OkHttpManager
{
    /**
     * The holder class is initialised only on the first call here, so JVM class initialisation
     * creates the instance lazily and once.
     */
    public static OkHttpManager getInstance()
    {
        return OkHttpManagerHolder.instance;
    }

    private static class OkHttpManagerHolder
    {
        private static final OkHttpManager instance = new OkHttpManager();
    }

    private OkHttpClient mOkHttpClient;

    /**
     * Replaces the client for all later requests; setting one before the first request means
     * OkHttpUtil's default is never built.
     */
    public void setOkHttpClient(OkHttpClient okHttpClient)
    {
        mOkHttpClient = okHttpClient;
    }

    private void syncOkHttpClient()
    {
        if (mOkHttpClient == null)
        {
            setOkHttpClient(OkHttpUtil.getOkHttpClient());
        }
    }

    public void postData(String url, String jsonParams, Callback callback)
    {
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, jsonParams);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        syncOkHttpClient();
        // enqueue returns at once, and OkHttp runs the callback on its own worker thread, not the
        // caller's.
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * A null or empty map falls back to the three-argument overload; header() sets rather than
     * appends, so each key gives one header value.
     */
    public void postData(String url, String jsonParams, Callback callback, Map<String, String> headerParams)
    {
        if (headerParams != null && headerParams.size() > 0)
        {
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, jsonParams);
            final Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            for (String key : headerParams.keySet())
            {
                requestBuilder.header(key, headerParams.get(key));
            }
            Request request = requestBuilder.post(body).build();
            syncOkHttpClient();
            mOkHttpClient.newCall(request).enqueue(callback);
        }
        else
        {
            postData(url, jsonParams, callback);
        }
    }

    public void getData(String url, Callback callback)
    {
        Request request = new Request.Builder()
                .url(url)
                .build();
        syncOkHttpClient();
        mOkHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Blocks the calling thread until the response arrives. Returns null when execute throws
     * IOException; otherwise the caller owns the open Response and must close it.
     */
    public Response getDataSync(String url)
    {
        Request request = new Request.Builder()
                .url(url)
                .build();
        syncOkHttpClient();
        Call call = mOkHttpClient.newCall(request);
        Response response = null;
        try
        {
            response = call.execute();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return response;
    }
}
