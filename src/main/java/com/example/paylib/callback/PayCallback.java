/*
 * Single channel through which the pay models report an outcome: a CallbackData holding a status
 * code and a message.
 */
package com.example.paylib.callback;

public interface PayCallback {
    void onCallback(CallbackData data);

    class CallbackData{
        public int payType;
        public int code;
        public String message;
    }

    //成功
    int PAY_STATUS_SUCCESS = 200;
    //接口异常
    int PAY_STATUS_FAIL = 400;
    //取消支付
    int PAY_STATUS_CANCEL = 410;
    //已经购买过了
    int PAY_STATUS_ALREADY_BUY = 5000;
}
