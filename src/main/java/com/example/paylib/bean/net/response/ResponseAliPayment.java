/*
 * Reply of the Alipay order and pay endpoints; buyStatus 1 is reported as already bought, and
 * qrCode is passed to payV2.
 */
package com.example.paylib.bean.net.response;

public class ResponseAliPayment {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int bookNum;
        public int buyStatus;
        public String outTradeNo;
        public String qrCode;
        public double totalPrice;
    }
}
