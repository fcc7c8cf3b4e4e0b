/*
 * Turns a text view into a countdown button. start disables it, switches to the countdown colour
 * and shows the remaining seconds once a second. onFinish restores the saved text, the normal
 * colour and the enabled state. The setters store the colours and the duration that start and
 * onFinish read. onDetachedFromWindow stops a running countdown through the same restore path.
 */
package com.selnevia.frame.widget.text;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.selnevia.frame.R;

/**
 * 倒计时按钮（获取验证码）：倒计时中不可点击并显示剩余秒数，结束后恢复原文字和颜色。
 */
public class UITimeDownTextView extends AppCompatTextView {

    private long mCountDownMillis;
    @ColorRes
    private int mNormalColorRes;
    @ColorRes
    private int mCountDownColorRes;

    private CharSequence mNormalText;
    private CountDownTimer mTimer;

    public UITimeDownTextView(Context context) {
        super(context);
    }

    public UITimeDownTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UITimeDownTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param normalColorRes    倒计时结束后的文字颜色
     * @param countDownColorRes 倒计时中的文字颜色
     */
    public void setCountDownColor(@ColorRes int normalColorRes, @ColorRes int countDownColorRes) {
        mNormalColorRes = normalColorRes;
        mCountDownColorRes = countDownColorRes;
    }

    /**
     * 倒计时总时长（毫秒）
     */
    public void setCountDownMillis(long millis) {
        mCountDownMillis = millis;
    }

    /**
     * 开始倒计时
     */
    public void start() {
        // A restart during a countdown cancels the old timer but keeps the text saved by the first
        // start. Saving here would store the countdown text as the normal text.
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mNormalText = getText();
        }
        setEnabled(false);
        setTextColor(ContextCompat.getColor(getContext(), mCountDownColorRes));
        // Ticks come every 1000 ms for the stored total duration.
        mTimer = new CountDownTimer(mCountDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so a 120 s countdown starts at 120 and the last tick shows 1.
                int seconds = (int) ((millisUntilFinished + 999) / 1000);
                setText(getContext().getString(R.string.time_down_seconds, seconds));
            }

            @Override
            public void onFinish() {
                // A null timer marks the button as idle, so the next start saves its current text
                // again.
                mTimer = null;
                setText(mNormalText);
                setTextColor(ContextCompat.getColor(getContext(), mNormalColorRes));
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer holds this view, so it stops with the page and the button is restored.
        if (mTimer != null) {
            mTimer.cancel();
            // cancel does not call onFinish, so it is called directly to restore the text, colour
            // and enabled state and to clear mTimer.
            mTimer.onFinish();
        }
    }
}
