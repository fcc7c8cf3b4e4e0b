/*
 * Serializable test result: book and resource ids, pass position, elapsed seconds and the number
 * of questions done.
 */
package com.selnevia.frame.data.bean;

import java.io.Serializable;

public class TestResultBean implements Serializable{
    public String bookId;
    public String bookName;
    public String resourceId;
    public int passPosition;
    //单位：秒
    public long time;
    //做题数
    public int num;
}
