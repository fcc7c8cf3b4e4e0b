/*
 * Pairs one CommunityBean named communityEvent with a list of further CommunityBean items, without
 * paging.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.CommunityBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseCommunityIndex extends BaseResponse {

    public DATA data;


    public static class DATA {


        public CommunityBean communityEvent;
        /**
         * Empty by default.
         */
        public List<CommunityBean> list = new ArrayList<>();
    }

}
