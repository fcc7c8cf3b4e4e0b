/*
 * Holds an Alipay app-pay result: the nested trade response (status code, message, app and trade
 * numbers, amount, seller) plus the signature and its type.
 */
package com.example.paylib.bean;

public class TradeResult {

    public AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;
    public String sign;
    public String sign_type;

    public static class AlipayTradeAppPayResponseBean {
        public String code;
        public String msg;
        public String app_id;
        public String auth_app_id;
        public String charset;
        public String timestamp;
        public String out_trade_no;
        public String total_amount;
        public String trade_no;
        public String seller_id;

    }
}
