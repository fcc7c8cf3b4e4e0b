/*
 * Keeps one process-wide toast that shows messages in a centered custom layout, reusing the same
 * Toast and message TextView for every call. Whichever instance overload runs first decides the
 * mode. The Context overload marks it bound, and only then does cancel() hide the toast. The
 * no-argument overload builds from the application and leaves it common, where cancel() does
 * nothing. Later calls to either overload return the existing object unchanged.
 */
package com.selnevia.frame.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevia.frame.R;
import com.selnevia.frame.tool.AppTool;

/*
 * 功能：使自定义Toast 绑定UI生命周期
 */
public class UIBindToast {

    /**
     * 单例对象
     */
    private volatile static UIBindToast mUIBindToast;

    private Context mContext;
    private Toast mToast;
    private TextView mTvMsg;

    /**
     * These values are mode flags compared only in cancel(); the default mode is common.
     */
    private final int TYPE_BIND = 1;
    private final int TYPE_COMMON = 2;

    private int type = TYPE_COMMON;

    private UIBindToast() {
        this.mContext = AppTool.getApplication();
        if(mToast == null){
            mToast = new Toast(mContext);
            View localView = LayoutInflater.from(mContext).inflate(R.layout.view_toast, null);
            mToast.setView(localView);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mTvMsg = localView.findViewById(R.id.tv_toast_message);
        }
    }

    private UIBindToast(Context cxt) {
        // Only the application context is kept, so the long-lived singleton holds no reference to
        // the caller's activity or view.
        this.mContext = cxt.getApplicationContext();

        type = TYPE_BIND;
        if(mToast == null){
            mToast = new Toast(mContext);
            View localView = LayoutInflater.from(mContext).inflate(R.layout.view_toast, null);
            mToast.setView(localView);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mTvMsg = localView.findViewById(R.id.tv_toast_message);
        }
    }

    public static UIBindToast instance(Context cxt){
        if (mUIBindToast == null) {
            mUIBindToast = new UIBindToast(cxt);
            synchronized (UIBindToast.class) {
                if (mUIBindToast == null) {
                    mUIBindToast = new UIBindToast(cxt);
                }
            }
        }
        return mUIBindToast;
    }


    public static UIBindToast instance(){
        if (mUIBindToast == null) {
            mUIBindToast = new UIBindToast();
            synchronized (UIBindToast.class) {
                if (mUIBindToast == null) {
                    mUIBindToast = new UIBindToast();
                }
            }
        }
        return mUIBindToast;
    }

    /**
     * The same Toast is re-shown with new text, so a call made while it is visible updates the
     * shown message instead of stacking toasts.
     */
    public void showToast(String msg){

        mTvMsg.setText(msg);
        mToast.show();
    }

    public void cancel(){
        // In common mode, cancel leaves the toast to time out on its own.
        if(type == TYPE_BIND){
            if(mToast != null){
                mToast.cancel();
            }
        }
    }

}
