/*
 * Membership price plan with a month label, day count, price and order number; check starts at 1.
 */
package com.selnevia.frame.data.bean;

public class VipPriceBean {
    public String id;
    public String month;
    public int day;
    public double price;
    public String order_no;
    public String description;
    public int check = 1;

}
