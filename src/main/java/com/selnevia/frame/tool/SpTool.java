/*
 * Keeps two flags in the default SharedPreferences: whether the app was used before and whether
 * the user is logged in. instance must be called with a Context first, or getSp throws
 * NullPointerException.
 */
package com.selnevia.frame.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SpTool
{
    public static SharedPreferences mSp;

    public static void instance(Context context)
    {
        mSp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static SharedPreferences getSp()
    {
        if (mSp != null)
        {
            return mSp;
        }
        else
        {
            throw new NullPointerException("SharedPreferences must instance before use!");
        }
    }


    /**
     * The save helpers return the Editor unwritten, so each setter decides how to persist; both
     * setters call commit, which writes synchronously on the calling thread.
     */
    private static SharedPreferences.Editor saveBoolean(String key, boolean value)
    {
        return getSp().edit().putBoolean(key, value);
    }

    private static SharedPreferences.Editor saveString(String key, String value)
    {
        return getSp().edit().putString(key, value);
    }

    private static boolean getBoolean(String key, boolean defValue)
    {
        return getSp().getBoolean(key, defValue);
    }

    private static String getString(String key, String defValue)
    {
        return getSp().getString(key, defValue);
    }

    private static final String FIRST_USE = "first_use";

    /**
     * True until setHasUsed stores false.
     */
    public static boolean isFirstUse()
    {
        return getBoolean(FIRST_USE, true);
    }

    public static void setHasUsed()
    {
        saveBoolean(FIRST_USE, false).commit();
    }

    private static final String IS_LOGIN = "is_login";

    /**
     * False when nothing has been stored.
     */
    public static boolean isLogin()
    {
        return getBoolean(IS_LOGIN, false);
    }

    public static void setLogin(boolean isLogin)
    {
        saveBoolean(IS_LOGIN, isLogin).commit();
    }

}
