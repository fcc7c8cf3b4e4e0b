/*
 * Carries a flat list of CommunityBookExpandChildBean items, empty by default, with no paging.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.CommunityBookExpandChildBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseTeacherCommunityBookInfo extends BaseResponse {

    public List<CommunityBookExpandChildBean> data = new ArrayList<>();
}
