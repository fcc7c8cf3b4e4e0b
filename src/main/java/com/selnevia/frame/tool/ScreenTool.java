/*
 * Reads screen size, density and system bar heights. Width, height and bar heights come from the
 * Application's resources via AppTool; density and densityDpi come from Resources.getSystem().
 */
package com.selnevia.frame.tool;

import android.content.res.Resources;

import com.selnevia.frame.util.LogUtil;

/**
 * 屏幕相关辅助类
 */
public final class ScreenTool
{
    public static int getScreenWidth()
    {
        return AppTool.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight()
    {
        return AppTool.getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity()
    {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenDensityDpi()
    {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight()
    {
        int height = 0;
        // getIdentifier returns 0 when the platform has no dimension by this name, and the method
        // then returns 0.
        int statusBarHeightId = AppTool.getApplication().getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (statusBarHeightId > 0)
        {
            height = AppTool.getApplication().getResources().getDimensionPixelSize(statusBarHeightId);
        }
        // LogUtil.log is not gated by DebugUtil, so this prints on every call.
        LogUtil.log("StatusBarHeight = " + height);
        return height;
    }

    /**
     * 获取虚拟导航栏高度
     */
    public static int getNavigationBarHeight()
    {
        int height = 0;
        // Same lookup as getStatusBarHeight, for the navigation bar dimension; it is 0 when the
        // name is unknown.
        int resourceId = AppTool.getApplication().getResources().getIdentifier("navigation_bar_height", "dimen",
                "android");
        if (resourceId > 0)
        {
            height = AppTool.getApplication().getResources().getDimensionPixelSize(resourceId);
        }
        LogUtil.log("NavigationBarHeight = " + height);
        return height;
    }
}
