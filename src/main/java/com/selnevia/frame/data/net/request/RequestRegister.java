package com.selnevia.frame.data.net.request;

/**
 * Registration with a phone number as the user name, a password and the SMS code sent to that
 * phone (verType userRegister).
 */
public class RequestRegister {
    /**
     * e.g. "ROLE_Student"
     */
    public String role;
    public String username;
    public String password;
    public String smsCode;

    public RequestRegister(String role, String username, String password, String smsCode) {
        this.role = role;
        this.username = username;
        this.password = password;
        this.smsCode = smsCode;
    }
}
