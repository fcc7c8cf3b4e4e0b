/*
 * Carries a flat list of CommunityBookExpandParentBean items, empty by default, without paging.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.CommunityBookExpandParentBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseTeacherCommunityBooks extends BaseResponse {

    public List<CommunityBookExpandParentBean> data = new ArrayList<>();
}
