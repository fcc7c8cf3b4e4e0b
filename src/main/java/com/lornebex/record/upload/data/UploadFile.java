/*
 * Holds one part of a multipart form upload, set only by the constructor: the form field, the
 * filename sent with it and the local file FileUploadRequest sends as raw bytes.
 */
package com.lornebex.record.upload.data;

import java.io.File;

/**
 * One file part of a multipart form upload.
 */
public class UploadFile {

    /**
     * 表单字段名
     */
    private String name;
    /**
     * 上传的文件名
     */
    private String fileName;
    /**
     * Its contents become the part's body when OkHttp writes the request.
     */
    private File file;

    public UploadFile(String name, String fileName, File file) {
        this.name = name;
        this.fileName = fileName;
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }
}
