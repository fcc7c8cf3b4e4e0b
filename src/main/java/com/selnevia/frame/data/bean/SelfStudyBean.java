/*
 * Serializable self-study book with purchase status, price and progress.
 */
package com.selnevia.frame.data.bean;

import java.io.Serializable;

public class SelfStudyBean implements Serializable {
    public String bookName;
    public String bookId;
    public String coverUrl;
    public String id;
    public int buyStatus;//购买状态：0未购买，1已购买
    public int orderNo;
    public double price;
    public String progress;

    public boolean isBought() {
        return buyStatus == 1;
    }

    /**
     * Any price at or below zero counts as free, for example 0.0 or -1.
     */
    public boolean isFree() {
        return price <= 0;
    }
}
