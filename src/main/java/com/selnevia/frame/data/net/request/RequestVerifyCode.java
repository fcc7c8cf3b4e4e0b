/*
 * Request for an SMS verification code, made up of a mobile number, a verification type and a
 * code. String constants supply the type values for registration, password reset, phone login,
 * phone binding and password change, and two static getters return two of them.
 */
package com.selnevia.frame.data.net.request;

public class RequestVerifyCode {

    /**
     * app用户注册验证码
     */
    public final static String REGISTER = "userRegister";
    /**
     * app忘记密码验证码
     */
    public final static String PASSWORD = "updatePassword";
    /**
     * app手机登录验证码
     */
    public final static String LOGIN = "login";
    /**
     * BINGPHONE holds the phone-binding type value.
     */
    public final static String BINGPHONE = "bindingPhone";

    /**
     * app 修改密码
     * */
    public final static String USERUPDATEPASSWORD = "userUpdatePassword";

    /**
     * These fields are private and reached only through the accessors below.
     */
    private String mobile;
    private String verType;
    private String code;

    public RequestVerifyCode() {
    }

    /**
     * The parameter order is mobile, then type, then code.
     */
    public RequestVerifyCode(String mobile, String verType , String code) {
        this.mobile = mobile;
        this.verType = verType;
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerType() {
        return verType;
    }

    public void setVerType(String verType) {
        this.verType = verType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * These static getters return the same constants as direct field access.
     */
    public static String getPASSWORD() {
        return PASSWORD;
    }

    public static String getREGISTER() {
        return REGISTER;
    }
}
