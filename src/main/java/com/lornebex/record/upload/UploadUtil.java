/*
 * Entry point that returns a new FormUploadBuilder for each form upload.
 */
package com.lornebex.record.upload;

public class UploadUtil {
    public static FormUploadBuilder initFormUpload() {
        return new FormUploadBuilder();
    }
}
