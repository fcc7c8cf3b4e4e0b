package com.lornebex.record.upload.callback;

/**
 * Events reported for one upload: start, progress, finish or error.
 */
public interface UploadCallback extends FileCallback {
    /**
     * just call onFinish if you only care about upload success
     */
    void onFinish(String responseInfo);

    void onError(String errorMsg);

    void onStart();

    void onProgress(long total, long progress, float percent);
}
