/*
 * Paged response of CommunityScoreMember items from the demo bean package.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.PageBean;
import com.selnevia.frame.data.demo.CommunityScoreMember;

import java.util.ArrayList;
import java.util.List;

public class ResponseSubjectQuestionMembers extends BaseResponse {

    public DATA data;


    public static class DATA {

        public PageBean paging;
        /**
         * Starts empty; paging and the outer data stay null until set.
         */
        public List<CommunityScoreMember> list = new ArrayList<>();
    }

}
