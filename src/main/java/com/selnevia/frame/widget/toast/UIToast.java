/*
 * Shows short toasts with one shared custom layout. A lazily created singleton inflates that
 * layout once with the application context and keeps one Toast and its message view, so show and
 * showCenter just change the text and show the same toast again. showViewToast and the static
 * showToast build a new Toast on every call instead.
 */
package com.selnevia.frame.widget.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevia.frame.R;
import com.selnevia.frame.tool.AppTool;

public class UIToast {

    /** Toast显示的消息 */
    private TextView mTvMsg;
    private Toast mToast;

    @SuppressLint("StaticFieldLeak")
    private static volatile UIToast sUIToast;

    private UIToast() {
        init();
    }

    /** 获取UIToast实例 */
    public static UIToast instance() {
        if (sUIToast == null) {
            synchronized (UIToast.class) {
                // The second check stops two threads that both saw null from each creating an
                // instance.
                if (sUIToast == null) {
                    sUIToast = new UIToast();
                }
            }
        }
        return sUIToast;
    }

    /** 初始化 */
    private void init() {
        View view = LayoutInflater.from(AppTool.getApplication()).inflate(R.layout.view_toast, null);
        mTvMsg = view.findViewById(R.id.tv_toast_message);
        if(mToast == null){
            mToast = new Toast(AppTool.getApplication());
        }
        mToast.setDuration(Toast.LENGTH_SHORT);  // 设置显示的时间
        mToast.setView(view);
    }

    /** 显示Toast*/
    public void showCenter(String msg) {
        // Only null is ignored; an empty string still shows an empty toast.
        if (msg == null) {
            return;
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mTvMsg.setText(msg);
        mToast.show();
    }

    /** 显示Toast*/
    public void show(String msg) {
        if (msg == null) {
            return;
        }
        // Keeps whatever gravity the last showCenter set on the shared toast.
        mTvMsg.setText(msg);
        mToast.show();
    }

    /**
     * 显示自定义View的Toast，居中
     */
    public void showViewToast(Context context, View view) {
        // Built from the caller's context, not the application context.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * 显示Toast
     */
    public static void showToast (String msg) {
        // Leaves the singleton untouched, and a null msg is not filtered here.
        View view = LayoutInflater.from(AppTool.getApplication()).inflate(R.layout.view_toast, null);
        TextView tvMsg = view.findViewById(R.id.tv_toast_message);
        Toast toast = new Toast(AppTool.getApplication());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        tvMsg.setText(msg);
        toast.show();
    }

}
