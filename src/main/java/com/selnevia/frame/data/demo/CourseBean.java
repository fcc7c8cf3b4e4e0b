/*
 * Course entry with an order number, name, state and time.
 */
package com.selnevia.frame.data.demo;

public class CourseBean {
    public int orderNo;
    public String name;
    public int state;
    public long time;

    /**
     * 判断是否已结束
     * @return  已结束
     */
    public boolean isComplete() {
        // State 0 means ended, and every other state counts as not ended.
        return state == 0;
    }
}
