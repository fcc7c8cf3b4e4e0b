/*
 * Editable push settings for one book in a community, with named int codes for push rate, push
 * switch, answer-time mode and question type. getPushBeginTime turns the stored string times into
 * a long. It prefers the last status-change time and falls back to the push start time. notEdit
 * reports whether the current push status blocks editing.
 */
package com.selnevia.frame.data.bean;

import android.text.TextUtils;

public class CommunityEditBean {

    //无
    public static final int PUSH_RATE_DAY_DEFAULT = 0;
    /**
     * The per-day and every-N-days groups both use the value 2, so a raw value alone cannot tell
     * which group it belongs to.
     */
    public static final int PUSH_RATE_DAY_TWO_TIMES = 2;

    public static final int PUSH_RATE_DAYS_ONE = 1;
    public static final int PUSH_RATE_DAYS_TWO = 2;
    public static final int PUSH_RATE_DAYS_THREE = 3;

    /**
     * These values match the 0/1 codes noted for pushStartOrStop.
     */
    public static final int PUSH_STOP = 0;
    public static final int PUSH_START = 1;

    /**
     * These values match the 0/1 codes noted for answerQuestionStatus.
     */
    public static final int ANSWER_TIME_DAY = 0;
    public static final int ANSWER_TIME_CERTAIN_TIMES = 1;

    /**
     * 1:选择题；2:论述题；0:选择题与论述题
     */
    public static final int QU_TYPE_SUBJECT_AND_OBJECT = 0;
    public static final int QU_TYPE_OBJECT = 1;
    public static final int QU_TYPE_SUBJECT = 2;

    //管理员Id
    public String id;
    //推送开始时间
    public String pushBeginTime;
    //0为停止推送，1为推送中
    public int pushStatus;
    //每次推送时间
    public String pushStatusChangeTime;
    public String bookId;
    //1:选择题；2:论述题；0:选择题与论述题
    public int pushQuestionType;
    //每X天推送问题
    public int pushRate;
    //一天推送 多少节内容
    public int everyDayPushRate;
    //回答问题时间限制：0,24h；1，位置
    public int answerQuestionStatus;
    //问题回答开始时间
    public String answerBeginTime;
    //问题回答结束时间
    public String answerEndTime;
    //是否推送此课：0，否 1，是
    public int pushStartOrStop;
    public String communityName;
    //关联id
    public String comBookRelId;
    public String bookName;
    public String coverUrl;

    /**
     * Returns 0 when nothing parses. Example: pushStatusChangeTime "abc" with pushBeginTime "1500"
     * gives 1500, and two unparseable strings give 0.
     */
    public long getPushBeginTime() {
        if (!TextUtils.isEmpty(pushStatusChangeTime)) {
            try {
                return Long.valueOf(pushStatusChangeTime);

            } catch (NumberFormatException e) {
                // A change time that is non-empty but malformed falls back to the start time
                // instead of failing.
                try {

                    return Long.valueOf(pushBeginTime);
                } catch (NumberFormatException e1) {

                    return 0;
                }
            }
        }
        // Reached when the change time is null or empty; a null start time also throws
        // NumberFormatException here and yields 0.
        try {

            return Long.valueOf(pushBeginTime);
        } catch (NumberFormatException e) {

            return 0;
        }
    }

    /**
     * True for pushStatus 1 or 2; any other value, including 0, allows editing.
     */
    public boolean notEdit() {
        return pushStatus == 1 || pushStatus == 2;
    }
}
