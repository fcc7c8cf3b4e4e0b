/*
 * Callback contract that delivers the chosen files both as content URIs and as file-system path
 * strings.
 */
package com.miratia.imgselector.matisse.listener;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnSelectedListener {
    /**
     * @param uriList  选择的文件的uri集合
     * @param pathList 选择的文件的路径集合
     */
    void onSelected(
            @NonNull List<Uri> uriList, @NonNull List<String> pathList);
}
