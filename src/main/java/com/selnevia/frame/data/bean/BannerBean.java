/*
 * Banner entry with an image url, a jump url and a type code that names what a tap opens.
 */
package com.selnevia.frame.data.bean;

public class BannerBean {
    //1:绘本，2:社区，3:班级，5:网页
    public static final int BOOK_INFO = 1;
    public static final int COMMUNITY_OR_CAMP_INFO = 2;
    public static final int TEACHER_CLASS_INFO = 3;
    public static final int PROJECT_INFO = 4;
    public static final int WEB = 5;

    public int type;
    public String attaUrl;
    public String jumpUrl;

    /**
     * True only for type 5; every other code, including 4, returns false.
     */
    public boolean isUrl() {
        return type == WEB;
    }
}
