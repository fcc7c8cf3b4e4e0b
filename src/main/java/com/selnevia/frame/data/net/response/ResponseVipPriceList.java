/*
 * Response envelope for a paged VIP price list: data holds the price items plus the paging
 * details.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.PageBean;
import com.selnevia.frame.data.bean.VipPriceBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseVipPriceList extends BaseResponse {

    public DATA data;

    public static class DATA {
        /**
         * Starts as an empty list rather than null.
         */
        public List<VipPriceBean> list = new ArrayList<>();

        public PageBean paging;

    }

}
