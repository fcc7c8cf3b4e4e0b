package com.selnevia.frame.mvp.listener;

import com.selnevia.frame.mvp.view.BaseViewHolder;

/**
 * item的点击监听
 */

public abstract class OnItemClickListener {

    /**
     * item长按监听
     *
     * @param holder holder
     * @param position 位置
     */
    public void onLongClick(BaseViewHolder holder, int position) {
    }

    /**
     * item点击监听
     *
     * @param holder holder
     * @param position 位置
     */
    public void onClick(BaseViewHolder holder, int position) {
    }

}
