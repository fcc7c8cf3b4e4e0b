/*
 * Carries a list of question entries, each with content, options, an int correct answer, analysis
 * text and an attaUrlList, with both lists empty by default.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.TestAnswerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * describe 获取题目信息
 */
public class ResponseQuestions extends BaseResponse {

    public List<DATA> data = new ArrayList<>();


    public static class DATA {
        public String questionId;//题id
        public String content;//题内容

        public List<TestAnswerBean> optionList = new ArrayList<>();//选项
        public int correctAnswer;//正确答案
        public int isChoices;//是否为选择题 1:选择

        public String analysis;//题解析
        public List<String> attaUrlList = new ArrayList<>();//图集

        public int orderNo;//排序


        /**
         * True only when isChoices equals 1; 0, 2 or any other value gives false.
         */
        public boolean isChoices() {
            return isChoices == 1;
        }
    }

}
