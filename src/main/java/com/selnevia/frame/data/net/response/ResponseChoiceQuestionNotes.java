/*
 * Paged response of NoteBookChoiceQuestionBean items, taken from the demo bean package.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.PageBean;
import com.selnevia.frame.data.demo.NoteBookChoiceQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseChoiceQuestionNotes extends BaseResponse {

    public DATA data;


    public static class DATA {

        public PageBean paging;
        /**
         * Empty list by default, so inside DATA only paging can start null.
         */
        public List<NoteBookChoiceQuestionBean> list = new ArrayList<>();

    }

}
