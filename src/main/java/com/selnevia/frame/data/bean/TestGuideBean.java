/*
 * Challenge item in a book with status, attempt count, order, a video and an answer window, plus
 * 0/1 answer constants.
 */
package com.selnevia.frame.data.bean;

public class TestGuideBean {
    /**
     * Uses 1 for enabled and 0 for disabled, the same codes noted for answerQuestionStatus.
     */
    public static final int ANSWER_ENABLE = 1;
    public static final int ANSWER_DISABLE = 0;
    public String id;
    public String name;
    public int status;//完成状态：1:未加入；2:正在做; 3:已完成
    public String bookId;
    public long times;//挑战次数
    public int orderNo;//序号
    public int isTrueQuestion;//  是否是正课时的问题
    public String videoUrl;//视频数据
    public long videoTimes;//视频时长
    public String taskDetail;//挑战详情
    public String answerBeginTime;//	回答问题开始时间
    public String answerEndTIme;//回答问题结束时间
    public int answerQuestionStatus;// 	回答问题状态:0不可以回答，1可以回答

    /**
     * Decided by isTrueQuestion alone: only 1 returns true.
     */
    public boolean canAnswer() {
        return isTrueQuestion==1;
    }
}
