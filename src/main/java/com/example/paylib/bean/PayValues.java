package com.example.paylib.bean;

/**
 * goodsType is meant to hold one of the two constants. PayWindow reads only goods.
 */
public class PayValues {
    /**
     * goodsType  商品类型
     * GOODS_TYPE_BOOK 商品为书籍
     * GOODS_TYPE_VIP 商品为vip
     * goods 商品信息
     */
    public static final String GOODS_TYPE_BOOK = "goods_type_book";
    public static final String GOODS_TYPE_VIP = "goods_type_vip";
    public String goodsType; //商品类型
    public PayGoodsBean goods; //商品信息
}
