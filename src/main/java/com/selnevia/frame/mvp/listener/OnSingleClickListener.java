/*
 * Wraps a click listener and drops clicks that come sooner than a time limit after the last click
 * it passed on. With the default 1000 ms, an accepted click at time t lets the next one through
 * only from t + 1000. The first click always passes because lastClickTime starts at 0.
 */
package com.selnevia.frame.mvp.listener;

import android.view.View;

import com.selnevia.frame.util.LogUtil;

/**
 * 按钮的单击事件监听
 */
public class OnSingleClickListener implements View.OnClickListener {

    private View.OnClickListener mSingleClickListener;

    public OnSingleClickListener(View.OnClickListener singleClickListener) {
        mSingleClickListener = singleClickListener;
    }
    public OnSingleClickListener(View.OnClickListener singleClickListener, long limitTime) {
        mSingleClickListener = singleClickListener;
        // Field initializers run before this body, so this value replaces the 1000 ms default.
        Click_Limit_Time = limitTime;
    }

    private long Click_Limit_Time = 1000;// 最短时间限制1000毫秒
    private long lastClickTime;// 上次点击的时间


    @Override
    public void onClick(View v) {
        LogUtil.logLimit("onClick-" + (System.currentTimeMillis() - lastClickTime));
        // 时间间隔大于Click_Limit_Time才触发
        if (System.currentTimeMillis() - lastClickTime >= Click_Limit_Time) {
            lastClickTime = System.currentTimeMillis();
            mSingleClickListener.onClick(v);
        }
    }
}
