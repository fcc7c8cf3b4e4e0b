/*
 * Response envelope carrying one UserVipInfoBean payload in its data field.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.UserVipInfoBean;

public class ResponseUserVipInfo extends BaseResponse {

    public UserVipInfoBean data;

}
