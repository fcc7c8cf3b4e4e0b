package com.selnevia.frame.widget.listview;

/**
 * 描述：展开的监听
 */

public interface ExpandParentListener {
    /**
     * view 事件
     * @param position 点击的位置
     */
    void onExpand(int position);
}
