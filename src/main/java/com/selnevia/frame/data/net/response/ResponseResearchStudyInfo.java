/*
 * Carries one ResearchStudyInfoBean as data, null until assigned.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.ResearchStudyInfoBean;

public class ResponseResearchStudyInfo extends BaseResponse {

    /**
     * 教研社详情
     */
    public ResearchStudyInfoBean data;
}
