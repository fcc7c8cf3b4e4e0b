/*
 * Minimal book reference: an id and a book name.
 */
package com.selnevia.frame.data.bean;

public class CommunityBookSimpleBean {
    public String id;
    public String bookName;
}
