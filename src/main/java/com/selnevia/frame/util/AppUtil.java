/*
 * Returns the running package's installed version name through AppTool's Application; if the
 * package manager cannot find the package, "1.0" is returned.
 */
package com.selnevia.frame.util;

import android.content.pm.PackageManager;

import com.selnevia.frame.tool.AppTool;

public class AppUtil
{
    public static String getAppVersionName()
    {
        String versionName = "1.0";
        try
        {
            versionName = AppTool.getApplication().getPackageManager().getPackageInfo(AppTool.getApplication()
                    .getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        return versionName;
    }
}
