/*
 * Shows a swipe-captcha puzzle in a centered PopupWindow and reports each outcome to a
 * caller-supplied OnClickListener as an int code. Callers get the shared object from instance(),
 * set the listener, and then call show(). The listener must be set before show(), because show()
 * calls onStart() at once and the close and match callbacks call it without a null check. show()
 * builds a fresh window each time and stores the notice and spinner views in fields that
 * showLoading() uses. close() dismisses the window and clears the static field, so the next
 * instance() call builds a new object.
 */
package com.lornebex.selnevia.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnevia.frame.tool.AppTool;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.util.SoftInputUtil;
import com.selnevia.frame.util.UIUtil;
import com.selnevia.frame.widget.swipecaptcha.SwipeCaptchaLayout;
import com.lornebex.selnevia.R;

public class SwipeCaptchaDialog {
    private ImageView ivLoading;
    private TextView tvNotice;

    private PopupWindow mPopupWindow;
    private OnClickListener mOnClickListener;

    private String mImgUrl;

    /**
     * Holds the shared object, along with the views from its last window, until close() sets it
     * back to null.
     */
    @SuppressLint("StaticFieldLeak")
    private static SwipeCaptchaDialog mSwipeCaptchaDialog;

    private SwipeCaptchaDialog() {
    }

    /**
     * Returns the same object on every call until close() clears the static field, then builds a
     * new one.
     */
    public static SwipeCaptchaDialog instance() {
        if (mSwipeCaptchaDialog == null) {
            mSwipeCaptchaDialog = new SwipeCaptchaDialog();
        }
        return mSwipeCaptchaDialog;
    }

    public void show(Activity act, View view) {


        View windowView = LayoutInflater.from(act).inflate(R.layout.window_swipe_captcha, null);
        // The width is 80% of the screen in integer arithmetic; the multiply runs before the
        // divide, so a 1080 px screen gives 1080*8 = 8640, and 8640/10 = 864 px.
        mPopupWindow = new PopupWindow(windowView, ScreenTool.getScreenWidth()*8/10, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An empty ColorDrawable gives the window a transparent background.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // This overrides the focusable value of true passed to the constructor, and outside
        // touches are also turned off, so a touch outside the window does not dismiss it.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);

        ImageView ivClose = windowView.findViewById(R.id.iv_window_close);
        SwipeCaptchaLayout scl = windowView.findViewById(R.id.iv_window_swipe_captcha);
        tvNotice = windowView.findViewById(R.id.tv_window_swipe_notice);
        tvNotice.setText(AppTool.getApplication().getString(R.string.swipe_verify));
        ivLoading = windowView.findViewById(R.id.iv_loading);
        // The spinner stays hidden until a match succeeds.
        showLoading(false);

        // The window is dismissed before the listener hears CLOSE, so its dismiss listener
        // restores the background first.
        ivClose.setOnClickListener(view1 -> {
            mPopupWindow.dismiss();
            mOnClickListener.onClick(OnClickListener.CLOSE);
        });

        scl.setOnMatchListener(new SwipeCaptchaLayout.OnMatchListener() {
            @Override
            public void onSuccess() {
                // On success the spinner keeps turning and the listener gets SURE; the window
                // stays open until the caller closes it.
                showLoading(true);
                mOnClickListener.onClick(OnClickListener.SURE);
                tvNotice.setText(AppTool.getApplication().getString(R.string.swipe_verify_success));
            }

            @Override
            public void onFail() {
                // On failure the listener gets CANCEL, the spinner is hidden and the prompt text
                // is restored.
                mOnClickListener.onClick(OnClickListener.CANCEL);
                showLoading(false);
                tvNotice.setText(AppTool.getApplication().getString(R.string.swipe_verify));
            }
        });


        // The anchor view only supplies a window token; Gravity.CENTER with zero offsets centers
        // the popup on screen.
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        UIUtil.setBackground(act, 0.4f);
        mOnClickListener.onStart();
        // This is registered after showing and runs on every dismissal, whether from the close
        // button or from close(). It restores the background value to 1.0f and closes the soft
        // keyboard.
        mPopupWindow.setOnDismissListener(() -> {
            UIUtil.setBackground(act, 1.0f);
            SoftInputUtil.closeInputMethod(act);
        });


    }

    /**
     * Returns false before the first show() and after close().
     */
    public boolean isPopupWindowShowing() {
        if (mPopupWindow == null) {
            return false;
        } else {
            return mPopupWindow.isShowing();
        }
    }

    /**
     * Each call with true starts a new endless rotation. Its pivot is the view's center, one full
     * turn takes 2000 ms, a repeat count of -1 means it repeats forever, and the linear
     * interpolator keeps the speed even. A call with false only sets the view to GONE.
     */
    public void showLoading(boolean isShow) {
        if (isShow) {
            ivLoading.setVisibility(View.VISIBLE);
            RotateAnimation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(2000);
            rotateAnim.setRepeatCount(-1);
            rotateAnim.setInterpolator(new LinearInterpolator());
            ivLoading.startAnimation(rotateAnim);
        } else {
            ivLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing if no window was ever shown.
     */
    public void close(){
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            mSwipeCaptchaDialog = null;
        }
    }

    public SwipeCaptchaDialog setImageUrl(String url) {
        mImgUrl = url;
        return this;
    }

    /**
     * Returns this so the call can be chained before show().
     */
    public SwipeCaptchaDialog setOnClickListener(
            OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    /**
     * CLOSE comes from the close button, SURE from a successful match and CANCEL from a failed
     * one; onStart() runs right after the window appears.
     */
    public interface OnClickListener {
        int CLOSE = 0;
        int SURE = 1;
        int CANCEL = 2;

        void onClick(int type);

        void onStart();
    }

}
