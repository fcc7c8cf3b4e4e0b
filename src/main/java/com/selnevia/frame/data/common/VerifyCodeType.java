/*
 * Holds one verification-type key, the same value shown as verType in the verify-code check
 * request.
 */
package com.selnevia.frame.data.common;

public class VerifyCodeType {
    /**
     * 加入成交点
     * */
    public static final String USERSIGNCOMMUNITY = "userSignCommunity";
}
