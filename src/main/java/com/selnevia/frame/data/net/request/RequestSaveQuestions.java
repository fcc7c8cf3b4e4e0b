/*
 * Request holding an answer list plus a times value.
 */
package com.selnevia.frame.data.net.request;

import com.selnevia.frame.data.bean.AnswerBean;

import java.util.ArrayList;
import java.util.List;

public class RequestSaveQuestions {
    public List<AnswerBean> list;
    public long times;

    /**
     * The no-arg form starts with an empty list; the two-arg form keeps the caller's list
     * reference, which may be null.
     */
    public RequestSaveQuestions() {
        list = new ArrayList<>();
    }

    public RequestSaveQuestions(List<AnswerBean> list, long times) {
        this.list = list;
        this.times = times;
    }
}
