package com.selnevia.frame.data.net.request;

/**
 * Password login. The app sends code and uuid (an image captcha and its key) empty.
 */
public class RequestLogin {
    public String code;
    public String uuid;
    public String password;
    public String username;

    public RequestLogin(String code, String uuid, String password, String username) {
        this.code = code;
        this.uuid = uuid;
        this.password = password;
        this.username = username;
    }
}
