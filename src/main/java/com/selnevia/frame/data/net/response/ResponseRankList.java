/*
 * Adds a list of CommunityRankBean items, empty by default, with no paging.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.CommunityRankBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseRankList extends BaseResponse {

    public List<CommunityRankBean> data = new ArrayList<>();
}
