/*
 * Paged response listing SignUpCampBean items with a PageBean.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.PageBean;
import com.selnevia.frame.data.bean.SignUpCampBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseSignUpCampList extends BaseResponse {

    public DATA data;


    public static class DATA {

        public PageBean paging;
        /**
         * Empty on construction, so a new DATA reports zero items.
         */
        public List<SignUpCampBean> list = new ArrayList<>();

    }

}
