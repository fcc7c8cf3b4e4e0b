/*
 * One subjective answer linked to its question and answer ids, with its text, pictures and
 * attachments.
 */
package com.selnevia.frame.data.demo;

import com.selnevia.frame.data.bean.SubQuAttachBean;

import java.util.ArrayList;
import java.util.List;

public class SubjectAnswerBean {

    public String subAnswerId;
    public String questionId;
    public List<SubQuAttachBean> attaUrlList;
    public List<String> pictUrlList;
    public int type;
    public String answerContent;
    public String fullName;
    public String content;
    public int orderNo;

    /**
     * The attachment and picture lists start empty, so a new answer has no attachments rather than
     * null lists.
     */
    public SubjectAnswerBean() {
        attaUrlList = new ArrayList<>();
        pictUrlList = new ArrayList<>();
    }
}
