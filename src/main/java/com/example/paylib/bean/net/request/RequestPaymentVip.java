/*
 * VIP order request; addVipOrder fills only salePrice and vipId.
 */
package com.example.paylib.bean.net.request;

public class RequestPaymentVip extends RequestPayment{
    public double salePrice;
    public String vipId;
}
