/*
 * Converts between dp, sp and pixels with the Application's display metrics; sp uses
 * scaledDensity, which includes the user's font size setting.
 */
package com.selnevia.frame.tool;

/**
 * 屏幕像素转换相关方法工具类
 */
public final class DisplayTool
{
    public static int dp2px(int dpValue)
    {
        float scale = AppTool.getApplication().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results: density 1.5 and 5 dp give 7.5 +
        // 0.5 = 8.
        return (int) (scale * dpValue + 0.5f);
    }

    public static int px2dp(int pxValue)
    {
        float scale = AppTool.getApplication().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(int spValue)
    {
        float fontScale = AppTool.getApplication().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2sp(int pxValue)
    {
        float fontScale = AppTool.getApplication().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

}
