/*
 * Plain data holder for one written question: its number, text, attachment addresses and images,
 * plus a text, audio or video answer and a type code; both lists start empty.
 */
package com.selnevia.frame.widget.answer.bean;

import com.selnevia.frame.data.bean.SubQuAttachBean;

import java.util.ArrayList;
import java.util.List;

public class WriteQuestionBean {
    public int orderNo;
    public String question;
    public List<String> attachUrlList = new ArrayList<>();
    public List<SubQuAttachBean> imgUrlList = new ArrayList<>();

    public String txtAnswer;
    public String audioUrl;
    public String videoUrl;
    public int type;
}
