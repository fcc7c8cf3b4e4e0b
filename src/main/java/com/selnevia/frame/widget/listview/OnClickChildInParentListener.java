package com.selnevia.frame.widget.listview;

/**
 * 描述：在子面板内部子item的点击监听
 */

public interface OnClickChildInParentListener {
    /**
     * 子item的点击事件
     * @param childPosition 点击子item的位置
     */
    void onClick(int childPosition);
}
