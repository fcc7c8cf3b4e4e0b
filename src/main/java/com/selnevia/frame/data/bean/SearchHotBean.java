/*
 * A hot-search entry: one search result and its rank order.
 */
package com.selnevia.frame.data.bean;

public class SearchHotBean {
    public SearchBean searchBean;
    public int orderNo;
}
