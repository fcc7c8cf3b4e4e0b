/*
 * Base JSON request body for the order and pay endpoints, serialized through GsonUtil.
 */
package com.example.paylib.bean.net.request;

public class RequestPayment {

    public String orderNo;
    public int payType;
    public double totalSalePrice;

    //2 购买书，5会员
    public static final int PAY_TYPE_BOOK = 2;
    public static final int PAY_TYPE_VIP = 5;
}
