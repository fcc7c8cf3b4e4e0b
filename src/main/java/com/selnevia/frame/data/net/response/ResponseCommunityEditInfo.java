/*
 * Carries one CommunityEditBean as data, null unless assigned.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.CommunityEditBean;

public class ResponseCommunityEditInfo extends BaseResponse {

    public CommunityEditBean data;
}
