/*
 * Groups a community, a user's name and avatar url, that user's written-answer record and a nested
 * avatar record.
 */
package com.selnevia.frame.data.bean;

public class AnswerSubjectGoodBean {
    public String communityName;
    public String communityId;
    public String userName;
    public String avatarUrl;
    public QASubjectShowBean userAnsSubjectiveQuestionEvent;
    public AvatarBean avatarEvent;
}
