// Stand-in for the Matisse image/video picker (relocated to com.miratia.imgselector.matisse),
// written for this project on the system picker; only the members the app's code calls.
package com.miratia.imgselector.matisse.internal.entity;

import android.net.Uri;

/**
 * Part of the Matisse picker stand-in written for this project: one picked file.
 */
public class Item {
    /**
     * The picked content.
     */
    public final Uri uri;
    /**
     * The file's MIME type, e.g. "image/gif" or "video/mp4"; may be null when unknown.
     */
    public final String mimeType;
    /**
     * The file's size in bytes, or 0 when unknown.
     */
    public final long size;
    /**
     * A video's length in milliseconds; 0 for images.
     */
    public final long duration;

    public Item(Uri uri, String mimeType, long size, long duration) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
