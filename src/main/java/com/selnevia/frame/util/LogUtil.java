/*
 * Writes every message at error level. log always prints, logLimit prints only when
 * DebugUtil.isDebug() is true, and calls without a tag use "test".
 */
package com.selnevia.frame.util;

import android.util.Log;

public final class LogUtil
{
    public static void log(String tag, String content)
    {
        Log.e(tag, content);
    }

    public static void logLimit(String tag, String content)
    {
        if (DebugUtil.isDebug())
        {
            Log.e(tag, content);
        }
    }

    public static void logLimit(String content)
    {
        if (DebugUtil.isDebug())
        {
            log(content);
        }
    }

    public static void log(String content)
    {
        Log.e("test", content);
    }
}
