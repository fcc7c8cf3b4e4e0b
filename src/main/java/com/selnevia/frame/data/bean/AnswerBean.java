package com.selnevia.frame.data.bean;

/**
 * One answered choice question as sent in the save-answers requests. orderNo and userAnswer are
 * text: the self-study quiz sends the chosen option numbers joined with commas (e.g. "2,4"), the
 * community challenge the question number and the chosen position.
 */
public class AnswerBean {
    public String bookId;
    public String resourceContentsId;
    public String orderNo;
    public String questionId;
    public String userId;
    public String userAnswer;
}
