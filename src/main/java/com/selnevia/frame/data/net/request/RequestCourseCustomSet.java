/*
 * Custom course request with the book, school, grade, phone, start time, push rates and a
 * description.
 */
package com.selnevia.frame.data.net.request;

public class RequestCourseCustomSet {
    public String bookName;
    public String schoolName;
    public String gradeName;
    public String phoneNo;
    public long beginTime;
    public int pushRate;
    public int everyDayPushRate;
    public String description;
}
