/*
 * Paged response carrying a PageBean and a list of BoughtVipBean entries.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.BoughtVipBean;
import com.selnevia.frame.data.bean.PageBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseBoughtVipList extends BaseResponse {

    public DATA data;


    public static class DATA {

        public PageBean paging;
        /**
         * Initialised empty, so iterating a fresh DATA needs no null check.
         */
        public List<BoughtVipBean> list = new ArrayList<>();

    }

}
