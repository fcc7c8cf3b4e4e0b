/*
 * Subjective-question note carrying the user's answer text along with its picture URLs and
 * attachment beans.
 */
package com.selnevia.frame.data.demo;

import com.selnevia.frame.data.bean.SubQuAttachBean;

import java.util.ArrayList;
import java.util.List;

public class NoteBookSubjectQuestionBean {
    public List<String> pictUrlList;
    public String bookName;
    public List<SubQuAttachBean> attaUrlList;
    public String userAnswerContent;
    public String content;
    public int type;
    public int orderNo;

    /**
     * The picture and attachment lists begin empty so callers can add to them directly.
     */
    public NoteBookSubjectQuestionBean() {
        pictUrlList = new ArrayList<>();
        attaUrlList = new ArrayList<>();
    }
}
