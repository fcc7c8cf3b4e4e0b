/*
 * Paged response of CheckPointBean items that also carries an int challengeNum.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.CheckPointBean;
import com.selnevia.frame.data.bean.PageBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseCheckPoints extends BaseResponse {

    public DATA data;


    public static class DATA {

        /**
         * Primitive int, so it reads 0 when never set.
         */
        public int challengeNum;

        public PageBean paging;
        public List<CheckPointBean> list = new ArrayList<>();
    }

}
