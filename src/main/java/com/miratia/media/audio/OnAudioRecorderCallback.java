package com.miratia.media.audio;

import com.selnevia.frame.data.db.DBAudioRecord;

/**
 * 录制完成事件的接口回调
 */
public interface OnAudioRecorderCallback {


    /**
     * 回调的数据
     * 1、状态码
     * 2、录音的数据封装
     */
    class CallbackBean {
        /**
         * Set only together with code 200; it stays null for the 400 and 401 results.
         */
        public DBAudioRecord record;
        public int code;

    }


    /**
     * 录制完成回调
     *
     * @param bean 回调
     */
    void callback(CallbackBean bean);

}
