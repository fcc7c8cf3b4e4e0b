/*
 * Serializable record of a camp's text details, times, cover and chapters.
 */
package com.selnevia.frame.data.demo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CampBean implements Serializable {
    public String name;
    public String info;
    public String student;
    public String teacher;
    /**
     * The cover can be given as an int resource id, and coverPath holds a path form.
     */
    public int coverResId;
    public String coverPath;
    public String startTime;
    public String endTime;

    /**
     * Starts empty rather than null so chapters can be added directly; its entries are
     * Serializable too.
     */
    public List<BookChapterBean> list = new ArrayList<>();
}
