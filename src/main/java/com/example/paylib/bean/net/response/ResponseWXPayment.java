/*
 * Reply of the WeChat pay-order endpoint; pay() treats a missing data or unifiedOrderEvent as a
 * failure.
 */
package com.example.paylib.bean.net.response;

public class ResponseWXPayment {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int bookNum;
        public String outTradeNo;
        public double totalPrice;
        public UnifiedOrderEventBean unifiedOrderEvent;

        /**
         * Fields copied one-to-one into the WeChat PayReq, with timestamp going into timeStamp;
         * wxPackage is not copied.
         */
        public static class UnifiedOrderEventBean {

            public String appId;
            public String nonceStr;
            public String partnerId;
            public String prepayId;
            public String sign;
            public String timestamp;
            public String wxPackage;
        }
    }
}
