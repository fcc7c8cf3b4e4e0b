package com.selnevia.frame.mvp.listener;

import android.view.View;

import com.selnevia.frame.mvp.view.BaseViewHolder;

/**
 * Both methods default to no-ops, so subclasses override only what they need. BaseAdapter routes
 * getClickViews to onChildClick and getLongClickViews to onChildLongClick.
 */
public abstract class OnItemChildClickListener {

    /**
     * item长按按钮点击监听
     *
     * @param holder holder
     * @param position 位置
     * @param longClickView 哪个view点击
     */
    public void onChildLongClick(BaseViewHolder holder, int position, View longClickView) {
    }

    /**
     * item按钮点击监听
     *
     * @param holder holder
     * @param position 位置
     * @param longClickView 哪个view点击
     */
    public void onChildClick(BaseViewHolder holder, int position, View longClickView) {
    }

}
