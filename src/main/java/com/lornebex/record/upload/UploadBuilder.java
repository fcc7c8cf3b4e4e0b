package com.lornebex.record.upload;

/**
 * Base of the upload builders: holds the target url.
 */
public abstract class UploadBuilder {

    protected String url;

    /**
     * 设置上传地址
     */
    public UploadBuilder url(String url) {
        this.url = url;
        return this;
    }
}
