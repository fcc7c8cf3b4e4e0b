/*
 * Carries a list of ExpandChildBean items from the list-view widget package, empty by default.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.widget.listview.ExpandChildBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseTeacherCommunityScoreBookInfo extends BaseResponse {

    public List<ExpandChildBean> data = new ArrayList<>();
}
