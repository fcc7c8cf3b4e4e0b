/*
 * Wraps a list of SearchBean items inside DATA, with no paging bean.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseHotSearch extends BaseResponse {

    public DATA data;


    public static class DATA {

        /**
         * Empty by default.
         */
        public List<SearchBean> list = new ArrayList<>();
    }

}
