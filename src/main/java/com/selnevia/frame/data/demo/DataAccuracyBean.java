/*
 * Answer-analysis entry with content, an order number, a scale and attachment URLs.
 */
package com.selnevia.frame.data.demo;

import java.util.ArrayList;
import java.util.List;

/**
 * 验算结果答案解析内容体
 */
public class DataAccuracyBean {

    /**
     * 内容
     */
    public String content;
    /**
     * 序号
     */
    public int orderNo;
    /**
     * 比例
     */
    public int scale;
    /**
     * 附件列表
     */
    public List<String> attaUrlList;

    /**
     * Starts attaUrlList empty rather than null, so readers can iterate it right after
     * construction.
     */
    public DataAccuracyBean(){
        this.attaUrlList = new ArrayList<>();
    }
}
