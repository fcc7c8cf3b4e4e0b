/*
 * Plain notice text naming a title, a community and a course.
 */
package com.selnevia.frame.data.demo;

public class CourseNoticeBean {
    public String title;
    public String communityName;
    public String courseName;
}
