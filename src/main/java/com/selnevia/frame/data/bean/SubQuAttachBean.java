/*
 * Attachment reference by id with a duration; toString prints both fields.
 */
package com.selnevia.frame.data.bean;

public class SubQuAttachBean {
    public String attaId;//附件Id
    public long time;//图片语音时长

    /**
     * A null attaId prints as attaId='null'.
     */
    @Override
    public String toString() {
        return "SubQuAttachBean{" +
                "attaId='" + attaId + '\'' +
                ", time=" + time +
                '}';
    }
}
