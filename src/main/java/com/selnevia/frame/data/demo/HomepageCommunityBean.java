/*
 * Homepage community tile with description text plus an int cover resource id.
 */
package com.selnevia.frame.data.demo;

public class HomepageCommunityBean {
    /**
     * 简介
     */
    public String description;
    /**
     * 封面
     */
    public int resId;
}
