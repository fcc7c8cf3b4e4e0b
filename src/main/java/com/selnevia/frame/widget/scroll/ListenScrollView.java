/*
 * Extends NestedScrollView with two listener signals. onScrollChanged reports a direction each
 * time scrollY moves at least a third of the screen height away from the last reported position.
 * When the finger lifts, onTouchEvent records scrollY and posts a check 500 ms later. The handler
 * reports the stop once two checks see the same scrollY, and otherwise re-records and checks
 * again. The handler reaches the view only through a weak reference.
 */
package com.selnevia.frame.widget.scroll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.selnevia.frame.tool.ScreenTool;

import java.lang.ref.WeakReference;

public class ListenScrollView extends NestedScrollView {

    private static final int Msg = 1;
    private static final long Delay_Time = 500L;
    /**
     * Direction threshold in pixels, for example 640 on a 1920 px tall screen.
     */
    private final int Enable_Scroll_Distance = ScreenTool.getScreenHeight() / 3;
    private boolean isUp = false;
    private WeakHandler mWeakHandler;
    /**
     * scrollY at the last reported direction change; it starts at 0.
     */
    private int lastYPosition;
    private OnScrollChangedListener mOnScrollChangedListener;
    /**
     * scrollY recorded at finger lift and updated at each later check. The stop is reported when a
     * check finds the same value.
     */
    private int upPosition;

    public int getUpPosition() {
        return upPosition;
    }

    public void setUpPosition(int upPosition) {
        this.upPosition = upPosition;
    }

    public ListenScrollView(@NonNull Context context) {
        this(context, null);
    }

    public ListenScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListenScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mWeakHandler = new WeakHandler(this);
        lastYPosition = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Pending checks are cleared before posting, so repeated lifts restart one chain instead
        // of running several. The event still goes to super, so scrolling behaves as usual.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            setUpPosition(getScrollY());
            clearHandlerMsg();
            mWeakHandler.sendMessageDelayed(mWeakHandler.obtainMessage(Msg), Delay_Time);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 滑动距离达到阈值时通知滑动方向
        if (t - lastYPosition >= Enable_Scroll_Distance) {
            // The reference point moves only when the threshold is crossed, even with no listener.
            // With a 640 px threshold, going from 0 to 650 calls onScrollDown, and going back to 5
            // calls onScrollUp.
            lastYPosition = t;
            if (mOnScrollChangedListener != null) {
                mOnScrollChangedListener.onScrollDown();
            }
        } else if (lastYPosition - t >= Enable_Scroll_Distance) {
            lastYPosition = t;
            if (mOnScrollChangedListener != null) {
                mOnScrollChangedListener.onScrollUp();
            }
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener;
    }

    private void clearHandlerMsg() {
        // Passing null removes every pending message and callback on this handler.
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollUp();

        void onScrollDown();

        void onScrollDelayStop();
    }

    private void handleStopScroll() {
        // Clears any remaining checks so the stop is reported once per chain.
        clearHandlerMsg();
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollDelayStop();
        }

    }

    /**
     * Runs on the looper of the thread that created the view. Holding the view weakly lets a
     * pending delayed message end without keeping the view alive.
     */
    private static class WeakHandler extends Handler {

        private WeakReference<ListenScrollView> weakReference;

        public WeakHandler(ListenScrollView listenScrollView) {
            this.weakReference = new WeakReference<>(listenScrollView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == Msg) {
                ListenScrollView listenScrollView = weakReference.get();
                if (listenScrollView == null) {
                    return;
                }
                // Equal values mean no movement during the last 500 ms, so scrolling has settled.
                // Otherwise it checks again after 500 ms against the current position, and this
                // repeats while a fling continues.
                if (listenScrollView.getUpPosition() == listenScrollView.getScrollY()) {
                    listenScrollView.handleStopScroll();
                } else {
                    listenScrollView.mWeakHandler.sendMessageDelayed(listenScrollView.
                            mWeakHandler.obtainMessage(Msg), Delay_Time);
                    listenScrollView.setUpPosition(listenScrollView.getScrollY());
                }
            }
        }
    }
}
