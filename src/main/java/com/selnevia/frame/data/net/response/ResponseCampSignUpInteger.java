/*
 * Adds one int data value, 0 unless assigned, to the base response.
 */
package com.selnevia.frame.data.net.response;

public class ResponseCampSignUpInteger extends BaseResponse {

    public int data;
}
