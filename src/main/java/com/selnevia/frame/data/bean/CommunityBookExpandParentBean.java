/*
 * Parent-level entry that holds only a book id and name.
 */
package com.selnevia.frame.data.bean;

public class CommunityBookExpandParentBean {
    public String bookId;
    public String bookName;
}
