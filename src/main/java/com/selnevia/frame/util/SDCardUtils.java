/*
 * Resolves storage locations: a data directory, the external storage root as a path string, and
 * hidden cache and log directories under that root, created when missing.
 */
package com.selnevia.frame.util;

import android.os.Environment;

import java.io.File;

public final class SDCardUtils {
    private SDCardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /** 获取内部卡 */
    public static File getInnerSDCardPath() {
        // This fixed directory wins when it exists. Otherwise, with storage mounted, Android under
        // the storage root is used and created by mkdir. When storage is not mounted, the fixed
        // path is returned even though it does not exist.
        File sdPath = new File("/bookdata");
        if (sdPath.exists()) {
            return sdPath;
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File curExDir = Environment.getExternalStorageDirectory();
            sdPath = new File((curExDir.toString() + "/Android"));
            if (!sdPath.exists()) {
                sdPath.mkdir();
            }
        }
        return sdPath;
    }

    /** 获取外置SD卡路径 */
    public static String getSDCardPath() {
        // Kept when storage is not mounted or any exception is thrown.
        String sdPath = "/mnt/sdcard";
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File curExDir = Environment.getExternalStorageDirectory();
                sdPath = curExDir.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdPath;
    }

    /**
     * 获取缓存地址
     */
    public static String getCachePath() {
        File cacheFile = new File(getSDCardPath(), ".cache");
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return cacheFile.getAbsolutePath() + File.separator;
    }

    /**
     * 获取日志缓存地址
     */
    public static String getLogCachePath() {
        File logCacheFile = new File(getSDCardPath(), ".Logs");
        if (!logCacheFile.exists()) {
            logCacheFile.mkdirs();
        }
        return logCacheFile.getAbsolutePath() + File.separator;
    }

}
