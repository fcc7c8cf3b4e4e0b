/*
 * Keeps a process-wide debug flag in a lazily created singleton. The flag is false until setDebug
 * is called, and LogUtil's logLimit methods print only while it is true.
 */
package com.selnevia.frame.util;

public final class DebugUtil
{
    private DebugUtil()
    {
    }

    private static volatile DebugUtil debugUtil;

    private static DebugUtil newInstance()
    {
        if (debugUtil == null)
        {
            synchronized (DebugUtil.class)
            {
                if (debugUtil == null)
                {
                    debugUtil = new DebugUtil();
                }
            }
        }
        return debugUtil;
    }

    private boolean isInDebug = false;

    public static void setDebug(boolean isDebug)
    {
        newInstance().isInDebug = isDebug;
    }

    public static boolean isDebug()
    {
        return newInstance().isInDebug;
    }
}
