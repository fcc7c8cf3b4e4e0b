/*
 * Builds one multipart form body with a part for each UploadFile, each typed
 * application/octet-stream, and sends it through the shared OkHttpManager with no extra headers.
 * Progress goes to the UploadCallback: onStart before sending, onFinish with the response text on
 * a 2xx status, and onError for a network failure or any other status.
 */
package com.lornebex.record.upload;

import com.lornebex.record.net.OkHttpManager;
import com.lornebex.record.upload.callback.UploadCallback;
import com.lornebex.record.upload.data.UploadFile;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A built multipart form upload. The callback runs on OkHttp's thread.
 */
public class FileUploadRequest {

    private String url;
    private List<UploadFile> files;

    /**
     * Package-private, so requests come from FormUploadBuilder.fileUploadBuild, which passes its
     * own list reference rather than a copy.
     */
    FileUploadRequest(String url, List<UploadFile> files) {
        this.url = url;
        this.files = files;
    }

    /**
     * 上传：成功回调 onFinish（返回内容），失败回调 onError
     */
    public void upload(final UploadCallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (UploadFile file : files) {
            // The part name is the form field and getFileName is the filename sent with it; the
            // bytes come from getFile.
            builder.addFormDataPart(file.getName(), file.getFileName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.getFile()));
        }
        // Fires on the calling thread before the request is handed to OkHttpManager, so it always
        // runs before onFinish or onError.
        callback.onStart();
        // the record client adds the token and version headers itself
        OkHttpManager.getInstance().initRequest(url, builder.build(), null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure passes only the exception's message, with no status code.
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it is read once here and the same text goes to
                // whichever outcome follows.
                String body = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful()) {
                    callback.onFinish(body);
                } else {
                    // A non-2xx reply joins the status and body, for example a 500 with body "err"
                    // reaches onError as "500 err".
                    callback.onError(response.code() + " " + body);
                }
            }
        });
    }
}
