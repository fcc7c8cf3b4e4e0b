/*
 * Holds question data as a QuestionBean list and a QuestionWriteBean list, plus an int
 * questtionType. total() and objectQuNumber() both read questionList and treat a null or empty
 * list as zero; only total() also looks at event.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.QuestionBean;
import com.selnevia.frame.data.bean.QuestionWriteBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseCommunityQuestions extends BaseResponse {

    public DATA data;


    public static class DATA {

        /**
         * Any number of entries here counts as one in total(); for example, 3 questions and 2
         * entries give 4.
         */
        public List<QuestionWriteBean> event = new ArrayList<>();
        public List<QuestionBean> questionList = new ArrayList<>();

        public int questtionType;

        // 客观题数量加上主观题部分（存在时计为 1）
        public int total() {
            int size = 0;
            if (questionList != null && !questionList.isEmpty()) {
                size += questionList.size();
            }
            // event starts as an empty list, so it adds 1 only when non-empty; for example, 3
            // questions and no subjective part give 3.
            if (event != null && !event.isEmpty()) {
                size += 1;
            }
            return size;
        }

        public int objectQuNumber() {
            if (questionList != null && !questionList.isEmpty()) {
                return questionList.size();
            } else {
                return 0;
            }
        }
    }

}
