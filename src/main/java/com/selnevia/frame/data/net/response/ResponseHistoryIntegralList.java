/*
 * Paged response listing HistoryIntegralBean items alongside a PageBean.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.HistoryIntegralBean;
import com.selnevia.frame.data.bean.PageBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseHistoryIntegralList extends BaseResponse {

    public DATA data;


    public static class DATA {

        public PageBean paging;
        /**
         * Empty ArrayList on construction, so a fresh DATA reports size 0.
         */
        public List<HistoryIntegralBean> list = new ArrayList<>();

    }

}
