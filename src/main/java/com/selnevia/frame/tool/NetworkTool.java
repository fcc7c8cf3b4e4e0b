/*
 * Returns true only when ConnectivityManager reports an active network and that network says it is
 * connected; AppTool must already be loaded.
 */
package com.selnevia.frame.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTool
{
    public static boolean isNetworkAvaliable()
    {
        ConnectivityManager cm = (ConnectivityManager) AppTool.getApplication().getSystemService(Context
                .CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return !(networkInfo == null || !networkInfo.isConnected());
    }
}
