/*
 * One submitted choice answer, tagged with user, book, resource content and question ids and its
 * order number.
 */
package com.selnevia.frame.data.bean;

public class AnswerChoiceQuestionBean {
    public String bookId;
    public int orderNo;
    public String questionId;
    public String resourceContentsId;
    public String userAnswer;
    public String userId;
}
