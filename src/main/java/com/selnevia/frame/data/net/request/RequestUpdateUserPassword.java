package com.selnevia.frame.data.net.request;

/**
 * Sets a new password for the account bound to a phone, proven by the SMS code sent to it
 * (verType updatePassword).
 */
public class RequestUpdateUserPassword {
    public String phoneNo;
    public String password;
    public String smsCode;

    public RequestUpdateUserPassword(String phoneNo, String password, String smsCode) {
        this.phoneNo = phoneNo;
        this.password = password;
        this.smsCode = smsCode;
    }
}
