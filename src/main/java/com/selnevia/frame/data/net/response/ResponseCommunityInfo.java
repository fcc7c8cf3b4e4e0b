/*
 * Carries a single CommunityBean as its data field.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.CommunityBean;

public class ResponseCommunityInfo extends BaseResponse {

    /**
     * 社区相关的对象,有些是备用的,最好要用时先看接口返回才用
     */
    public CommunityBean data;
}
