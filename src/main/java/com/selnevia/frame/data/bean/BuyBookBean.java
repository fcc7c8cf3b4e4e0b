/*
 * A bought book, with its details, a money price and a bookCurrency amount, payment info and
 * whether it is on the shelf.
 */
package com.selnevia.frame.data.bean;

public class BuyBookBean {
    public String bookId;
    public String bookName;
    public String author;
    public String coverUrl;
    public String publisher;
    public int bookCurrency;
    public double price;
    public int bookShelfStatus;//书架里状态:0未加入；1已加入
    public long payTime;
    public int payType;
}
