/*
 * Serializable choice question with its options, images, explanation and the number of the correct
 * option.
 */
package com.selnevia.frame.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionBean implements Serializable {
    public String questionId;
    public String content;
    public String analysis;
    public int isChoices;
    public int orderNo;
    public int correctAnswer;
    public List<TestAnswerBean> optionList = new ArrayList<>();
    public List<String> attaUrlList = new ArrayList<>();

    /**
     * Only the value 1 counts. The method can share the field's name because Java keeps methods
     * and fields in separate namespaces.
     */
    public boolean isChoices(){
        return isChoices == 1;
    }
}
