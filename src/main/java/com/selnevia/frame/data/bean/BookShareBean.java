/*
 * One shared post about a book: author names, avatar, text, creation time and a type code.
 */
package com.selnevia.frame.data.bean;

public class BookShareBean {
    public int type;
    public String name;
    public String fullName;
    public String avatarUrl;
    public String content;
    public long createTime;
}
