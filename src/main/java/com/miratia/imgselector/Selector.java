/*
 * Contract for pickers: select launches with a count and setResult takes the matching activity
 * result; the constants hold request codes, the default cap and the provider authority.
 */
package com.miratia.imgselector;

import android.content.Intent;

import androidx.annotation.Nullable;

public interface Selector {
    String PROVIDER_AUTHORITY = "com.lornebex.selnevia.imageselector.fileprovider";
    int ALBUM = 0;
    int CAMERA = 1;
    int DEFAULT_MAX_SELECT_NUM = 3;

    /**
     * 选择图片
     *
     * @param num 可选的数量
     */
    void select(int num);

    void setResult(int requestCode, int resultCode, @Nullable Intent data);
}
