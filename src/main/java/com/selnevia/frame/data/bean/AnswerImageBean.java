/*
 * One answer attachment that can be located by remote url, Android Uri or file path.
 */
package com.selnevia.frame.data.bean;

import android.net.Uri;

public class AnswerImageBean {
    public int type;//0:图片，1：视频
    public String url;
    public Uri uri;
    public String path;
}
