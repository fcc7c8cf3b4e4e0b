/*
 * Collects UploadFile parts over any number of addFiles calls, then hands them and the url set
 * through UploadBuilder to a new FileUploadRequest.
 */
package com.lornebex.record.upload;

import com.lornebex.record.upload.data.UploadFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单上传：每个文件作为表单中的一项
 */
public class FormUploadBuilder extends UploadBuilder {

    private List<UploadFile> files = new ArrayList<>();

    /**
     * 添加要上传的文件
     */
    public FormUploadBuilder addFiles(List<UploadFile> files) {
        // Appends, keeping duplicates; a null list makes ArrayList.addAll throw
        // NullPointerException.
        this.files.addAll(files);
        return this;
    }

    public FileUploadRequest fileUploadBuild() {
        return new FileUploadRequest(url, files);
    }
}
