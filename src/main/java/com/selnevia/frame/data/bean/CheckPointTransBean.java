/*
 * Serializable record of where a user stands in a book's checkpoints, so the whole object can be
 * written out and read back.
 */
package com.selnevia.frame.data.bean;

import java.io.Serializable;

public class CheckPointTransBean implements Serializable {
    public String bookId;
    public String resourceId;
    public String bookName;
    //从1开始
    public int currentPointIndex;
    public int totalPoints;
    public int challengeTimes;

    public CheckPointTransBean() {
    }

    /**
     * Leaves challengeTimes at 0. Because currentPointIndex starts at 1, the last checkpoint for
     * totalPoints 5 has index 5, not 4.
     */
    public CheckPointTransBean(String bookId, String resourceId, String bookName, int currentPointIndex, int totalPoints) {
        this.bookId = bookId;
        this.resourceId = resourceId;
        this.bookName = bookName;
        this.currentPointIndex = currentPointIndex;
        this.totalPoints = totalPoints;
    }
}
