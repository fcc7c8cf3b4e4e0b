/*
 * SMS login request holding a mobile number and its code.
 */
package com.selnevia.frame.data.net.request;

public class RequestMessageLogin {
    public String mobile;
    public String smsCode;
}
