/*
 * Generic response whose data is a list of untyped objects, empty by default.
 */
package com.selnevia.frame.data.net.response;

import java.util.ArrayList;
import java.util.List;

/**
 * describe 服务器请求返回对象为DATA的(集合)
 */
public class ResponseDataList extends BaseResponse {

    public List<Object> data = new ArrayList<>();//遇见不清楚的众多类型字段用此收取,再转为特定的bean


}
