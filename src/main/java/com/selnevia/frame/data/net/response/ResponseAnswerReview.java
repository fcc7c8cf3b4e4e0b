/*
 * Wraps one review payload holding a QAChoiceShowListBean and a QASubjectShowBean; unlike most
 * siblings it does not extend the base, so it has no code or message.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.QAChoiceShowListBean;
import com.selnevia.frame.data.bean.QASubjectShowBean;

public class ResponseAnswerReview {

    public DATA data;

    public static class DATA {

        public QAChoiceShowListBean userAnsQuestionEvent;
        public QASubjectShowBean userAnsSubjectiveQuestionEvent;
    }
}
