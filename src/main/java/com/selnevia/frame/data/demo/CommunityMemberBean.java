/*
 * Member identity with a display-name fallback from full name, to user name, to a fixed
 * placeholder.
 */
package com.selnevia.frame.data.demo;

import android.text.TextUtils;

public class CommunityMemberBean {
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 用户名
     */
    public String userName;
    /**
     * 姓名
     */
    public String fullName;

    /**
     * 获取姓名，如果全名为空，返回用户名；如果用户名也为空，返回“佚名”（强迫症）；
     * @return  合适的姓名用于显示
     */
    public String getName() {
        // TextUtils.isEmpty treats both null and "" as empty, so an empty full name falls through
        // to the user name.
        if (!TextUtils.isEmpty(fullName)) {
            return fullName;
        }
        if (!TextUtils.isEmpty(userName)) {
            return userName;
        }
        // Example: fullName null and userName "" give this placeholder.
        return "佚名";
    }
}
