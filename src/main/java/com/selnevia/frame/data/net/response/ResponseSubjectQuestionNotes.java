/*
 * Paged response of NoteBookSubjectQuestionBean items paired with a PageBean.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.PageBean;
import com.selnevia.frame.data.demo.NoteBookSubjectQuestionBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseSubjectQuestionNotes extends BaseResponse {

    public DATA data;


    public static class DATA {

        public PageBean paging;
        /**
         * Empty ArrayList by default, so size() on a fresh DATA is 0.
         */
        public List<NoteBookSubjectQuestionBean> list = new ArrayList<>();
    }

}
