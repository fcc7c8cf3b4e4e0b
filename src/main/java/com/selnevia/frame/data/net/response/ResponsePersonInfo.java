/*
 * Carries one PersonalInfoBean as data, null unless assigned.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.PersonalInfoBean;

public class ResponsePersonInfo extends BaseResponse {

    /**
     * 个人信息返回
     */
    public PersonalInfoBean data;
}
