/*
 * One resource under a book: its name, id, push time, and total versus not-passed counts.
 */
package com.selnevia.frame.data.bean;

public class CommunityBookExpandChildBean {
    public String resourceName;
    public String resourceId;
    public long pushTime;
    public int sumNum;
    public int noPassNum;
}
