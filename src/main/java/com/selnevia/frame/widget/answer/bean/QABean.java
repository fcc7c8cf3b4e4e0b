package com.selnevia.frame.widget.answer.bean;

import com.selnevia.frame.data.bean.TestAnswerBean;

import java.util.List;

/**
 * A choice question as ChoiceQuestionView shows it.
 */
public class QABean {
    public String title;
    public List<TestAnswerBean> optionList;
    /**
     * The correct option number from the question data.
     */
    public int correctPosition;
    /**
     * The option the user chose, one-based; read when only the result is shown.
     */
    public int choicePosition;
    public String analysis;
    /**
     * Image URLs attached to the question.
     */
    public List<String> attachUrlList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TestAnswerBean> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<TestAnswerBean> optionList) {
        this.optionList = optionList;
    }

    public int getChoicePosition() {
        return choicePosition;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public List<String> getAttachUrlList() {
        return attachUrlList;
    }

    public void setAttachUrlList(List<String> attachUrlList) {
        this.attachUrlList = attachUrlList;
    }
}
