/*
 * Paged response of SearchBean items, the same bean type the hot-search list uses.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.PageBean;
import com.selnevia.frame.data.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseSearchResults extends BaseResponse {

    public DATA data;


    public static class DATA {

        public PageBean paging;
        /**
         * Empty by default.
         */
        public List<SearchBean> list = new ArrayList<>();
    }

}
