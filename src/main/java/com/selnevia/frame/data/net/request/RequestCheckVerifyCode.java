package com.selnevia.frame.data.net.request;

/**
 * Checks one SMS code for a phone. verType is one of the RequestVerifyCode constants, the same one
 * the code was requested with.
 */
public class RequestCheckVerifyCode {
    public String mobile;
    public String smsCode;
    public String verType;

    public RequestCheckVerifyCode(String mobile, String smsCode, String verType) {
        this.mobile = mobile;
        this.smsCode = smsCode;
        this.verType = verType;
    }
}
