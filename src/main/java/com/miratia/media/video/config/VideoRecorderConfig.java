/*
 * Builds the video folder path by appending a fixed subfolder to the root of external storage.
 */
package com.miratia.media.video.config;

import android.os.Environment;

/**
 * Description:录取视频配置
 */
public class VideoRecorderConfig {


    private static final String BASE_FOLDER_NAME = "/selnevia/videos";

    public static String getBaseFolderName() {
        return Environment.getExternalStorageDirectory()+ BASE_FOLDER_NAME;
    }
}
