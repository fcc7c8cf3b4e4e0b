/*
 * Response type with no payload of its own; callers read only inherited BaseResponse fields.
 */
package com.selnevia.frame.data.net.response;

public class ResponseVerifyCode extends BaseResponse {
}
