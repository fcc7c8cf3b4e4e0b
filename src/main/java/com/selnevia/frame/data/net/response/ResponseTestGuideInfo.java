/*
 * Carries one TestGuideBean as data, null unless assigned.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.TestGuideBean;

public class ResponseTestGuideInfo extends BaseResponse {

    public TestGuideBean data;
}
