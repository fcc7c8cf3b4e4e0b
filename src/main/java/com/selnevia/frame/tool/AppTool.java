/*
 * Holds the Application given to loadApplication so helpers can reach a global Context;
 * getApplication throws NullPointerException until a non-null one is loaded.
 */
package com.selnevia.frame.tool;

import android.app.Application;

/**
 * 简单理解成获取全局Context对象极方便。
 */
public class AppTool
{
    private static Application sApplication;

    public static void loadApplication(Application application)
    {
        sApplication = application;
    }

    public static Application getApplication()
    {
        if (sApplication != null)
        {
            return sApplication;
        }
        else
        {
            throw new NullPointerException("sApplication must not be null,please init in the Application Class!");
        }
    }
}
