/*
 * Reply of the trade-details query; AliPayModel reads only status, orderNo and message, and counts
 * data.status 1 as paid.
 */
package com.example.paylib.bean.net.response;

public class ResponseTradeServerStatus {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public String createTime;
        public String id;
        public Object list;
        public String orderNo;
        public String payTime;
        public int status;
        public String totalSalePrice;
        public String userId;
    }
}
