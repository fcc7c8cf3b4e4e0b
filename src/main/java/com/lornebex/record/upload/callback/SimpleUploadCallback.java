/*
 * Gives every UploadCallback method an empty body, so subclasses such as the one in
 * UploadLogService override only the events they need.
 */
package com.lornebex.record.upload.callback;

public abstract class SimpleUploadCallback implements UploadCallback {
    @Override
    public void onFinish(String responseInfo) {
    }

    @Override
    public void onError(String errorMsg) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(long total, long progress, float percent) {
    }
}
