/*
 * Serializable name, time and file path of a recorded video, sent back to the caller as an Intent
 * extra.
 */
package com.miratia.media.video.bean;

import java.io.Serializable;

/**
 * Description:视频拍摄的参数bean
 */
public class VideoRecorderItem implements Serializable {


    public String name;
    public long time;
    public String path;

}
