/*
 * Serializable name and file path of a photo, sent back to the caller as an Intent extra.
 */
package com.miratia.media.video.bean;

import java.io.Serializable;

/**
 * Description:拍照的参数bean
 */
public class PhotoRecorderItem implements Serializable {


    public String name;


    public String path;

}
