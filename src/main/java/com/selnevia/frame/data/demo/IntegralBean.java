/*
 * One points record with a time, a name and a score.
 */
package com.selnevia.frame.data.demo;

public class IntegralBean {
    public long time;
    public String name;
    public int score;
}
