/*
 * Shared base giving subclasses a numeric code and message text.
 */
package com.selnevia.frame.data.net.response;

/**
 * describe 网络请求响应基类
 */
public class BaseResponse {

    public static final String SUCCESS = "SUCCESS";

    public int code;
    public String message;//消息等
}
