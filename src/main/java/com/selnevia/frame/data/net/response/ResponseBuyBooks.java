/*
 * Paged response carrying a PageBean and BuyBookBean items.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.BuyBookBean;
import com.selnevia.frame.data.bean.PageBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseBuyBooks extends BaseResponse {

    public DATA data;


    public static class DATA {

        /**
         * Left null until assigned, unlike list, which starts empty.
         */
        public PageBean paging;
        public List<BuyBookBean> list = new ArrayList<>();

    }

}
