/*
 * Callback that reports the position of a point checked in a display widget.
 */
package com.selnevia.frame.widget.scroll.listener;

/**
 * 展示控件点击监听器
 */
public interface OnPointCheckListener {

    void onPointCheck(int position);
}
