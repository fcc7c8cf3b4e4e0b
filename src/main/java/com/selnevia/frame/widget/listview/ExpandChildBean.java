/*
 * Holds one child row's data: a resource's name and id, the total and not-passed counts, the push
 * time in milliseconds and its parent row's position.
 */
package com.selnevia.frame.widget.listview;

public class ExpandChildBean {

    /** 批阅的资源id */
    public String resourceId;
    /** 批阅的资源名称 */
    public String resourceName;
    /** 推送时间 */
    public long pushTime;
    /** 总人数 */
    public int sumNum;
    /** 未批阅人数 */
    public int noPassNum;

    /** 所属父列表的位置 */
    public int parentPosition;

    /**
     * 当前资源是否没有学生提交
     * @return
     */
    public boolean isWorkEmpty() {
        return noPassNum == 0 && sumNum == 0;
    }

}
