/*
 * Paged response of CommunityMemberBean items, shaped exactly like the passed-user response.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.PageBean;
import com.selnevia.frame.data.demo.CommunityMemberBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseNotPassedUserListInComBookResource extends BaseResponse {

    public DATA data;


    public static class DATA {

        public PageBean paging;
        /**
         * Starts empty, so a fresh DATA never holds null here.
         */
        public List<CommunityMemberBean> list = new ArrayList<>();
    }

}
