/*
 * Serializable answer option whose correctness comes as a string and whose check field marks
 * selection.
 */
package com.selnevia.frame.data.bean;

import java.io.Serializable;

public class TestAnswerBean implements Serializable {
    public String optionId;
    public String content;
    public String isCorrect;
    public String attaUrl;
    public int orderNo;//选项号码

    public int check = 0;//选项是否被选中:0:否；1:是

    /**
     * Only the exact string "1" counts as correct; null or "0" do not.
     */
    public boolean isCorrect() {
        return "1".equals(isCorrect);
    }
}
