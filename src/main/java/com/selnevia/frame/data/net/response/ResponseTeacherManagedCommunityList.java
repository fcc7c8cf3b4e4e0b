/*
 * Splits CommunityManagementBean items into two lists, campList and communityList, both empty by
 * default.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.demo.CommunityManagementBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseTeacherManagedCommunityList extends BaseResponse {

    /**
     * Null until assigned, so guard it before reading either list.
     */
    public DATA data;

    public static class DATA {

        public List<CommunityManagementBean> campList = new ArrayList<>();
        public List<CommunityManagementBean> communityList = new ArrayList<>();
    }
}
