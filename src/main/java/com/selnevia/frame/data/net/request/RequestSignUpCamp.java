/*
 * Sign-up request holding a community id plus applicant entries.
 */
package com.selnevia.frame.data.net.request;

import com.selnevia.frame.data.bean.SignUpInfoCampBean;

import java.util.ArrayList;
import java.util.List;

public class RequestSignUpCamp {
    public String communityId;
    public List<SignUpInfoCampBean> userApplyLists;

    /**
     * The applicant list starts empty so entries can be added directly.
     */
    public RequestSignUpCamp() {
        userApplyLists = new ArrayList<>();
    }
}
