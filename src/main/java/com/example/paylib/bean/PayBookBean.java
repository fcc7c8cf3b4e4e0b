/*
 * One book line in a payment request: its id and sale price.
 */
package com.example.paylib.bean;

public class PayBookBean {
    public String bookId;
    public double salePrice;
}
