/*
 * Paged response pairing a PageBean with SelfStudyBean items.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.PageBean;
import com.selnevia.frame.data.bean.SelfStudyBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseBookShelfList extends BaseResponse {

    /**
     * Null until set, so guard it before reading paging or list.
     */
    public DATA data;


    public static class DATA {

        public PageBean paging;
        public List<SelfStudyBean> list = new ArrayList<>();
    }

}
