/*
 * Function-log record tagged VIDEO_PLAY, carrying book and resource ids, begin and end times as
 * strings and a play time passed separately, not computed from them.
 */
package com.lornebex.record.bean;

public class FuncVideoPlayBean extends FunctionBean {
    public String book_id;
    public String resource_id;
    public String begin_time;
    public String end_time;
    public long play_time;

    public FuncVideoPlayBean(String book_id, String resource_id, String begin_time, String end_time, long play_time) {
        super(VIDEO_PLAY);
        this.book_id = book_id;
        this.resource_id = resource_id;
        this.begin_time = begin_time;
        this.end_time = end_time;
        this.play_time = play_time;
    }
}
