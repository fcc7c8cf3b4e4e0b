/*
 * Paged response of SubjectAnswerBean items from the demo bean package.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.PageBean;
import com.selnevia.frame.data.demo.SubjectAnswerBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseCommunitySubjectQuestion extends BaseResponse {

    public DATA data;


    public static class DATA {

        public PageBean paging;
        /**
         * Non-null on construction; only paging starts null inside DATA.
         */
        public List<SubjectAnswerBean> list = new ArrayList<>();

    }

}
