/*
 * Purchase record with a time, a double price and a name.
 */
package com.selnevia.frame.data.demo;

public class VipBuyBean {
    public long time;
    public double price;
    public String name;
}
