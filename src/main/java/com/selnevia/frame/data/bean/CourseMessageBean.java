/*
 * Course notification naming a community, book and resource section, with a push time and an event
 * type code.
 */
package com.selnevia.frame.data.bean;

public class CourseMessageBean {
    //0:未开学，1：开学，2：课时更新，3：结营，4:练习评星，5:练习评分
    public int type;
    public String communityId;
    public String bookId;
    public String communityName;
    public String resourceContentsId;
    public String resourceContentsName;
    public long pushTime;
}
