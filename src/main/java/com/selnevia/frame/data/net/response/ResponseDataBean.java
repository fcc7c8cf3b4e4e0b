/*
 * Generic response whose data field accepts any object, null by default.
 */
package com.selnevia.frame.data.net.response;

/**
 * describe 服务器请求返回对象为DATA的(非集合)
 */
public class ResponseDataBean extends BaseResponse {

    public Object data;//遇见不清楚的众多类型字段用此收取,再转为特定的bean


}
