/*
 * Personal info update request, optionally carrying a password.
 */
package com.selnevia.frame.data.net.request;

public class RequestUpdatePersonalInfo {
    public String phoneNo;
    public String smsCode;
    public String fullName;
    /**
     * Starts at -1 rather than the int default 0, marking gender as unset until it is assigned.
     */
    public int gender = -1;

    /**
     * 修改登录+密码，可传该字段
     */
    public String password;
}
