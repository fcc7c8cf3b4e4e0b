/*
 * Adds no fields, so it holds only the inherited code and message.
 */
package com.selnevia.frame.data.net.response;

public class ResponseUpdateUserPassword extends BaseResponse {

    /**
     * 修改密码响应,成功没有数据返回
     */
}
