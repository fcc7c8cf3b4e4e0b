/*
 * Paged response of CommunityMemberBean items from the demo bean package.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.PageBean;
import com.selnevia.frame.data.demo.CommunityMemberBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseCommunityMembers extends BaseResponse {

    public DATA data;


    public static class DATA {


        public PageBean paging;

        /**
         * Starts empty, so a fresh DATA never yields null here.
         */
        public List<CommunityMemberBean> list = new ArrayList<>();
    }

}
