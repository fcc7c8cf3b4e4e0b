/*
 * Serializable course section in a community, with its completion status, completion time and
 * order.
 */
package com.selnevia.frame.data.bean;

import java.io.Serializable;

public class CommunityCourseBean implements Serializable {
    public String bookId;
    public String resourceContentsId;
    public String name;
    //1:已完成
    public String status;
    public long completeTime;
    public int orderNo;

    /**
     * Status arrives as a string, so only the exact text "1" counts; null or any other text means
     * not complete.
     */
    public boolean isComplete() {
        return "1".equals(status);
    }
}
