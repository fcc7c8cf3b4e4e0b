package com.example.paylib.bean;

/**
 * price is a double and is shown after the ￥ sign in PayWindow.
 */
public class PayGoodsBean {
    /**
     * id 商品id
     * name 商品名称
     * price 商品金额
     */
    public String id;  //商品id
    public String name; //商品名称
    public double price; //商品金额
}
