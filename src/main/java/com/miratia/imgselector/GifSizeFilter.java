/*
 * Rejects a picked GIF when its decoded width or height is below the minimum or its byte size is
 * above the maximum, returning a message for the picker to show; every other MIME type, and any
 * GIF within limits, passes with null.
 */
package com.miratia.imgselector;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.miratia.imgselector.matisse.filter.Filter;
import com.miratia.imgselector.matisse.internal.entity.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * GIF 图片过滤：太小或文件太大的 GIF 不能选。Other images pass.
 */
public class GifSizeFilter extends Filter {

    /**
     * Limits set once in the constructor; the widths and heights are compared with the decoded
     * bounds, and the size with the item's byte count.
     */
    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    /**
     * @param minWidth  最小宽度（像素）
     * @param minHeight 最小高度（像素）
     * @param maxSize   最大文件大小（字节）
     */
    GifSizeFilter(int minWidth, int minHeight, int maxSize) {
        this.mMinWidth = minWidth;
        this.mMinHeight = minHeight;
        this.mMaxSize = maxSize;
    }

    @Override
    public String filter(Context context, Item item) {
        if (!"image/gif".equals(item.mimeType)) {
            return null;
        }
        // only the bounds are read, not the pixels
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // If the stream cannot be opened or read, the error is only printed and the size check
        // below still runs on whatever bounds the options hold.
        try (InputStream in = context.getContentResolver().openInputStream(item.uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || item.size > mMaxSize) {
            // The limit is shown in whole megabytes by integer division, e.g. a maxSize of 5242880
            // bytes shows as 5.
            return String.format(Locale.getDefault(), "GIF图片需不小于%1$dx%2$d像素，且不超过%3$dM",
                    mMinWidth, mMinHeight, mMaxSize / 1024 / 1024);
        }
        return null;
    }
}
