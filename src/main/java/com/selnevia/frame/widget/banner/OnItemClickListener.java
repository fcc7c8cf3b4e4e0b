/*
 * Click callback the pager adapters call with the tapped image's index.
 */
package com.selnevia.frame.widget.banner;

/**
 * 定义全局监听事件传递
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
