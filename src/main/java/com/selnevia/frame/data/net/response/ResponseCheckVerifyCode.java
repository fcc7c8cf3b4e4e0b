/*
 * Carries a single String data value, null unless assigned.
 */
package com.selnevia.frame.data.net.response;

public class ResponseCheckVerifyCode extends BaseResponse {

    public String data;
}
