/*
 * Paged response of DataAccuracyBean items paired with a PageBean.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.PageBean;
import com.selnevia.frame.data.demo.DataAccuracyBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseCommunityQuestionAccuracy extends BaseResponse {

    public DATA data;


    public static class DATA {

        public PageBean paging;
        /**
         * Initialised empty; paging and the outer data stay null until set.
         */
        public List<DataAccuracyBean> list = new ArrayList<>();

    }

}
