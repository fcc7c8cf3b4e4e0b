/*
 * Adds one String field and one Object field to the base response.
 */
package com.selnevia.frame.data.net.response;

/**
 * describe
 * 所有响应均可返回ResponseBean
 */
public class ResponseBean extends BaseResponse {

    public String s;
    public Object obj1;
}
