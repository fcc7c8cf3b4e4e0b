package com.selnevia.frame.widget.listview;

/**
 * ExpandAdapter flips isExpand in place on expand and collapse.
 */
public class ExpandParentBean {

    /** 班级id */
    public String bookId;
    /** 班级名称 */
    public String bookName;
    /** 扩展 */
    public boolean isExpand; // 是否展开
}
