/*
 * Sets the alpha of an activity's whole window.
 */
package com.selnevia.frame.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 界面相关工具类
 */
public class UIUtil {

    /**
     * 设置窗口透明度，用于弹窗显示时让背景变暗
     *
     * @param alpha 0.0（全透明）到 1.0（不透明）
     */
    public static void setBackground(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The change takes effect only once passed back with setAttributes; e.g. 0.5f makes the
        // window half transparent.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
