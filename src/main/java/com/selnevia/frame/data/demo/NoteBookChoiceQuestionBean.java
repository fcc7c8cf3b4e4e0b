/*
 * Choice-question note holding its options, pictures and analysis, plus the correct answer and the
 * user's answer as ints.
 */
package com.selnevia.frame.data.demo;

import com.selnevia.frame.data.bean.QAChoiceShowOptionBean;

import java.util.ArrayList;
import java.util.List;

public class NoteBookChoiceQuestionBean {
    public List<String> pictUrlList;
    public String analysis;
    public String bookName;
    public List<QAChoiceShowOptionBean> optionList;
    public int orderNo;
    public int correctAnswer;
    public String resourceName;
    public int userAnswer;
    public String content;

    /**
     * Both lists start empty, so the picture and option lists are non-null right after
     * construction.
     */
    public NoteBookChoiceQuestionBean() {
        pictUrlList = new ArrayList<>();
        optionList = new ArrayList<>();
    }
}
