/*
 * Holds a mutable static base address: setUrl replaces it, and getLogUploadUrl appends the
 * log-file path to whatever base is current at call time.
 */
package com.selnevia.frame.net;

/**
 * 接口路径
 */

public class ApiPath {
    private static String url = "https://service.example:443";

    /**
     * @param url
     */
    public static void setUrl(String url) {
        ApiPath.url = url;
    }

    public static String getUrl() {
        return url;
    }

    /**
     * 日志文件上传接口
     *
     * @return
     */
    public static String getLogUploadUrl() {
        return getUrl() + "/rest/selnevia/logFile";
    }
}
