/*
 * Callback through which UploadImgSModel reports upload results or failures.
 */
package com.lornebex.selnevia.model.common;

public interface NetCallback {

    void onSuccess(Object obj);
    void onError(Throwable e);

}
