/*
 * A community activity: book and community names plus a running or ended status.
 */
package com.selnevia.frame.data.bean;

/**
 * 社区活动
 */

public class CommunityActivityBean {
    public int status;//0:进行中；1：已结束
    public String bookName;
    public String communityName;
}
