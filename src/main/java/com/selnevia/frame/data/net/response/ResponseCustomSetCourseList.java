/*
 * Paged response of CourseSetHistoryBean items, drawn from the demo bean package.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.PageBean;
import com.selnevia.frame.data.demo.CourseSetHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseCustomSetCourseList extends BaseResponse {

    public DATA data;


    public static class DATA {

        public PageBean paging;
        /**
         * Starts empty, so iterating a new DATA runs zero times.
         */
        public List<CourseSetHistoryBean> list = new ArrayList<>();

    }

}
