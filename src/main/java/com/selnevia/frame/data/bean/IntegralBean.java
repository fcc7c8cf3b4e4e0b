/*
 * One points entry: description, score and creation time.
 */
package com.selnevia.frame.data.bean;

public class IntegralBean {
    public String description;
    public int score;
    public long createTime;
}
