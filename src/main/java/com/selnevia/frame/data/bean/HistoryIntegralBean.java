/*
 * Total score earned within one named community.
 */
package com.selnevia.frame.data.bean;

public class HistoryIntegralBean {
    public int sumScore;
    public String communityName;
}
