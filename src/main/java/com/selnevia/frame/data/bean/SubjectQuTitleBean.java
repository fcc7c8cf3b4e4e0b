/*
 * Written-question heading with order, text and image urls, plus a selection flag that starts
 * unselected.
 */
package com.selnevia.frame.data.bean;

import java.util.ArrayList;
import java.util.List;

public class SubjectQuTitleBean {
    //是否选中
    public boolean isSelected = false;
    public int orderNo;
    public String content;
    public List<String> attaUrlList = new ArrayList<>();//问题图片附件
}
