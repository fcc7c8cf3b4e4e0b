/*
 * Profile completion request with a name, gender, password, phone and SMS code.
 */
package com.selnevia.frame.data.net.request;

public class RequestImprovePassword {
    public String fullName;
    public int gender;
    public String password;
    public String phoneNo;
    public String smsCode;
}
