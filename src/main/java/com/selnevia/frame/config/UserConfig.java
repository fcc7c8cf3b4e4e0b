/*
 * Keeps the logged-in user in a static cache backed by LitePal rows. setUser saves the user to the
 * database and caches it. getUser loads the row with the highest orderNo on first use, and the id
 * and token getters both read through getUser. getUser never returns null: with no stored user it
 * returns a fresh empty DBUser without caching it, so the next call queries the database again.
 * logOut puts an empty user in the cache and clears the login flag.
 */
package com.selnevia.frame.config;

import android.text.TextUtils;

import com.selnevia.frame.data.db.DBUser;
import com.selnevia.frame.tool.SpTool;
import com.selnevia.frame.util.LogUtil;

import java.util.List;

import org.litepal.LitePal;

public final class UserConfig {
    private volatile static UserConfig userConfig;
    //登录用户
    private static DBUser sDBUser;

    private UserConfig() {
    }

    public static UserConfig getInstance() {
        if (userConfig == null) {
            synchronized (UserConfig.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance. The volatile field makes the finished instance visible to
                // other threads.
                if (userConfig == null) {
                    userConfig = new UserConfig();
                }
            }
        }
        return userConfig;
    }

    /**
     * 设置登录用户信息
     */
    public void setUser(DBUser dbUser) {
        // A user with no id is dropped without any error, because the id is the key that
        // saveOrUpdate matches on below.
        if (dbUser == null || TextUtils.isEmpty(dbUser.getUserId())) {
            return;
        }
        // Updates the row whose userId matches, or inserts a new row if none matches.
        dbUser.saveOrUpdate("userId = ?", dbUser.getUserId());
        sDBUser = dbUser;
    }

    /**
     * 获取登录用户的用户信息
     */
    public DBUser getUser() {
        if (sDBUser == null) {
            // Sorted by orderNo, highest first, so when several users are stored the one with the
            // largest orderNo becomes current.
            List<DBUser> dbUserList = LitePal.order("orderNo desc").find(DBUser.class);
            if (dbUserList != null && dbUserList.size() > 0) {
                sDBUser = dbUserList.get(0);
            }
        }
        if (sDBUser == null) {
            LogUtil.logLimit("sDBUser==null");
        }

        return sDBUser == null ? new DBUser() : sDBUser;
    }

    /**
     * 获取登录用户Id
     *
     * @return userId
     */
    public String getUserId() {
        return getUser().getUserId();
    }

    /**
     * 获取登录用户Token
     *
     * @return userToken
     */
    public String getUserToken() {
        return getUser().getToken();
    }

    public void logOut() {
        // The cache now holds a non-null empty user, so getUser will not reload from the database
        // until setUser stores a new one.
        sDBUser = new DBUser();
        SpTool.setLogin(false);
    }
}
