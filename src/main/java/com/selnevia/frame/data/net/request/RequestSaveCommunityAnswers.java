/*
 * Answer submission for a community holding an event, the answers, a community id, times and a
 * type.
 */
package com.selnevia.frame.data.net.request;

import com.selnevia.frame.data.bean.AnswerBean;
import com.selnevia.frame.data.bean.AnswerWriteQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class RequestSaveCommunityAnswers {
    public AnswerWriteQuestionBean event;
    public List<AnswerBean> list;
    public String communityId;
    public long times;
    public int type;

    /**
     * Only list is initialized here; event and communityId stay null until set.
     */
    public RequestSaveCommunityAnswers() {
        list = new ArrayList<>();
    }
}
