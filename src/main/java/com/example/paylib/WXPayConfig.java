/*
 * Supplies the WeChat app ID through one static getter.
 */
package com.example.paylib;

public class WXPayConfig {
    //微信appID
    public static String getWXAppID(){
        return "";
    }
}
