/*
 * Adds a list of BannerBean items, empty by default, to the base code and message.
 */
package com.selnevia.frame.data.net.response;

import com.selnevia.frame.data.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class ResponseBanner extends BaseResponse {

    public List<BannerBean> data = new ArrayList<>();
}
