/*
 * Carries one CommunityScoreQuestionAnswer as data, null until assigned.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.CommunityScoreQuestionAnswer;

public class ResponseSubjectQuestionAnswer extends BaseResponse {

    public CommunityScoreQuestionAnswer data;

}
