/*
 * Builds the upload and answer-attachment folder paths by appending fixed suffixes to the user URI
 * taken from PlatFormQ.
 */
package com.selnevia.frame.config;

import com.selnevia.frame.util.platform.PlatFormQ;

public class PathConfig {

    /**
     * Copied once when the class loads, and the three paths below are built from this copy.
     */
    private static String USER_URI = PlatFormQ.USER_URI;
    /**
     * 图片上传
     */
    public static String UPLOAD_IMAGE_PATH = USER_URI + "upload_image/";

    /**
     * 回答问题语音
     */
    public static String ANSWER_AUDIOS_IMAGE_PATH = USER_URI + "answer/audios/";
    /**
     * 回答问题图片
     */
    public static String ANSWER_PHOTOS_IMAGE_PATH = USER_URI + "answer/photos/";
}
