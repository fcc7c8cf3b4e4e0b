/*
 * Static accessors that hand out the storage folders for recorded audio and for photos, both read
 * from PathConfig.
 */
package com.miratia.media.audio;

import com.selnevia.frame.config.PathConfig;

public class AudioRecorderConfig {
    /**
     * 问答 --> 音频
     */
    public static String getBaseFolderName() {
        return PathConfig.ANSWER_AUDIOS_IMAGE_PATH;
    }

    /**
     * 问答 --> 图片
     */
    public static String getPhotoBaseFolderName() {
        return PathConfig.ANSWER_PHOTOS_IMAGE_PATH;
    }

}
