/*
 * Carries a single int data value, which defaults to 0.
 */
package com.selnevia.frame.data.net.response;

public class ResponseCheckPassword extends BaseResponse {

    public int data;
}
