/*
 * Carries one BookShareBean as data, null unless assigned.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.BookShareBean;

public class ResponseGetBookShareList extends BaseResponse {

    public BookShareBean data;

}
