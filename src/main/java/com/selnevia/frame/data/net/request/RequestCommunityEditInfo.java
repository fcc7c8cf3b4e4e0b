/*
 * Request body for editing a community's name, cover, book, answer window and question-push
 * settings. The two full constructors differ only in comBookRelId: the twelve-argument one leaves
 * it null and the thirteen-argument one sets it. Arguments follow field order, and many adjacent
 * parameters share a type, so they must be passed in exactly that order.
 */
package com.selnevia.frame.data.net.request;

public class RequestCommunityEditInfo {
    public String answerBeginTime;
    public String answerEndTime;
    public int answerQuestionStatus;
    public String bookId;
    public String communityName;
    public String coverUrl;
    /**
     * everyDayPushRate and pushRate are separate ints; in CourseSetHistoryBean a non-zero
     * everyDayPushRate takes over from pushRate when building the label.
     */
    public int everyDayPushRate;
    public String id;
    /**
     * pushBeginTime is a long, while the answer begin and end times are strings.
     */
    public long pushBeginTime;
    public int pushQuestionType;
    public int pushRate;
    public int pushStartOrStop;
    public String comBookRelId;

    public RequestCommunityEditInfo() {
    }

    /**
     * Leaves comBookRelId null; use the thirteen-argument form when a relation id must be sent.
     */
    public RequestCommunityEditInfo(String answerBeginTime, String answerEndTime, int answerQuestionStatus, String bookId, String communityName, String coverUrl, int everyDayPushRate, String id, long pushBeginTime, int pushQuestionType, int pushRate, int pushStartOrStop) {
        this.answerBeginTime = answerBeginTime;
        this.answerEndTime = answerEndTime;
        this.answerQuestionStatus = answerQuestionStatus;
        this.bookId = bookId;
        this.communityName = communityName;
        this.coverUrl = coverUrl;
        this.everyDayPushRate = everyDayPushRate;
        this.id = id;
        this.pushBeginTime = pushBeginTime;
        this.pushQuestionType = pushQuestionType;
        this.pushRate = pushRate;
        this.pushStartOrStop = pushStartOrStop;
    }
    /**
     * Makes the same assignments as the twelve-argument form, plus comBookRelId.
     */
    public RequestCommunityEditInfo(String answerBeginTime, String answerEndTime, int answerQuestionStatus, String bookId, String communityName, String coverUrl, int everyDayPushRate, String id, long pushBeginTime, int pushQuestionType, int pushRate, int pushStartOrStop, String comBookRelId) {
        this.answerBeginTime = answerBeginTime;
        this.answerEndTime = answerEndTime;
        this.answerQuestionStatus = answerQuestionStatus;
        this.bookId = bookId;
        this.communityName = communityName;
        this.coverUrl = coverUrl;
        this.everyDayPushRate = everyDayPushRate;
        this.id = id;
        this.pushBeginTime = pushBeginTime;
        this.pushQuestionType = pushQuestionType;
        this.pushRate = pushRate;
        this.pushStartOrStop = pushStartOrStop;
        this.comBookRelId = comBookRelId;
    }
}
