/*
 * Membership status of a user with its expiry time; isVip accepts only status 1.
 */
package com.selnevia.frame.data.bean;

public class UserVipInfoBean {
    public int vipStatus;//会员标识：0:不是，1:是VIP
    public String userId;
    public long endTime;//会员到期时间,单位秒

    public boolean isVip() {
        return vipStatus == 1;
    }
}
