/*
 * Paged response listing CommunityCourseBean items with their PageBean.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.CommunityCourseBean;
import com.selnevia.frame.data.bean.PageBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseCommunityBookCourses extends BaseResponse {

    public DATA data;


    public static class DATA {

        public PageBean paging;
        /**
         * Empty ArrayList by default, so a new DATA reports zero items.
         */
        public List<CommunityCourseBean> list = new ArrayList<>();
    }

}
