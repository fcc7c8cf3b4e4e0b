/*
 * Carries a list of ExpandParentBean items from the widget package, empty by default.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.widget.listview.ExpandParentBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseTeacherCommunityScoreBooks extends BaseResponse {

    public List<ExpandParentBean> data = new ArrayList<>();
}
