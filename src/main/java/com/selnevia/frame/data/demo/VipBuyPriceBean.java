/*
 * Price option with an int price; check starts at 1 for each new instance.
 */
package com.selnevia.frame.data.demo;

public class VipBuyPriceBean {
    public int check = 1;
    public int price;
    public String name;
    public String time;
}
