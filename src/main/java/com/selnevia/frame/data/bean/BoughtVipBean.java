/*
 * Record of one bought membership: plan and order ids, sale price, payment time and payment type.
 */
package com.selnevia.frame.data.bean;

public class BoughtVipBean {
    public String vipId;
    public String orderId;
    public double salePrice;
    public long payTime;
    public int payType;
    public String description;
}
