/*
 * Serializable written-question entry with text, image urls, id, order and type, plus an
 * isSelected flag.
 */
package com.selnevia.frame.data.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionWriteBean implements Serializable {
    //    content":"string",//论述题内容
//    id":"string",//论述题id
//    orderNo":0,//论述题序号
//    type":0//
    public String content;
    public List<String> attaUrlList = new ArrayList<>();//问题图片附件
    /**
     * Not among the server fields noted above; it defaults to false.
     */
    public boolean isSelected;
    public String id;
    public int orderNo;
    public int type;
}
