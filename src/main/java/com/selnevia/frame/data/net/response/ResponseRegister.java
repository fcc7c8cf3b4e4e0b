/*
 * Adds nothing to the base, so it holds only code and message.
 */
package com.selnevia.frame.data.net.response;

public class ResponseRegister extends BaseResponse {
}
