package com.selnevia.frame.widget.listview;

/**
 * 描述：子列表监听
 */
public interface ExpandChildListener {
    /**
     * view 事件
     * @param parentPosition 父列表的位置
     * @param childPosition 子列表的位置
     */
    void onClick(int parentPosition, int childPosition);
}
