/*
 * A past shared answer: question, author name and avatar, text or audio answer with its length, an
 * excellence flag and the community.
 */
package com.selnevia.frame.data.bean;

public class HistoryWorkShareBean {
    public String question;
    public String userName;
    public String userAvatarUrl;
    public String txtAnswer;
    public String audioUrl;
    public long audioTime;
    public boolean isGood;
    public String communityName;
}
