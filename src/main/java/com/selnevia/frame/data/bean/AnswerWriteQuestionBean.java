/*
 * Submission of a written answer: text content plus attachment ids with durations, tied to a
 * community, book, question and user.
 */
package com.selnevia.frame.data.bean;

import java.util.ArrayList;
import java.util.List;

public class AnswerWriteQuestionBean {
    public String communityId;
    public String bookId;
    public String resourceContentsId;
    public String userId;
    public String subjectiveQuestionId;
    /**
     * Starts empty rather than null, so attachments can be added right away.
     */
    public List<SubQuAttachBean> attaIdList = new ArrayList<>();
    public String id;
    public int orderNo;
    public String content;
}
