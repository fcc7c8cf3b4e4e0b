package com.selnevia.frame.util.platform;

import com.selnevia.frame.tool.AppTool;

import java.io.File;

/**
 * 存储目录（适配 Android Q 分区存储）
 * The app's own folder on external storage, which needs no runtime permission. Read when this
 * class loads, so AppTool.loadApplication must have run first.
 */
public class PlatFormQ {

    /**
     * 用户文件根目录，以 "/" 结尾
     */
    public static String USER_URI = AppTool.getApplication().getExternalFilesDir(null).getAbsolutePath() + File.separator;
}
