/*
 * Paged response pairing a PageBean with a list of CommunityBookBean items.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.CommunityBookBean;
import com.selnevia.frame.data.bean.PageBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseBookReadHistory extends BaseResponse {

    public DATA data;


    public static class DATA {

        public PageBean paging;
        /**
         * Empty rather than null on a new DATA instance.
         */
        public List<CommunityBookBean> list = new ArrayList<>();
    }

}
