/*
 * Holds the current Selector so a host can start a pick and later send the activity result back to
 * it. bindSelector replaces the stored selector and immediately calls select; bindResult logs the
 * request code and forwards the result to the selector bound last, doing nothing before the first
 * bind.
 */
package com.miratia.imgselector;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selnevia.frame.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageSelector {
    public static final String TAG = "ImageSelector";
    private Selector mSelector;

    public void bindSelector(int maxSelectNum, Selector selector) {
        mSelector = selector;
        mSelector.select(maxSelectNum);
    }

    /**
     * 接收result
     */
    public void bindResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtil.logLimit(TAG, "requestCode-" + requestCode);
        if (mSelector != null) {
            mSelector.setResult(requestCode, resultCode, data);
        }
    }

    /**
     * Type "id" with name "a" gives zd_android_id_<timestamp>_a.jpg; an empty type drops the id_
     * part.
     */
    public static String formatFileName(String type, String name) {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        return TextUtils.isEmpty(type) ? "zd_android_" + timeStamp + "_" + name + ".jpg" : "zd_android_" + type + "_" + timeStamp + "_" + name + ".jpg";
    }
}
