/*
 * Carries one SignUpCampInfo as data, null unless assigned.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.SignUpCampInfo;

public class ResponseSignUpCampInfo extends BaseResponse {

    public SignUpCampInfo data;
}
