/*
 * Turns book detail data into two display choices. getPriceType picks free, VIP price or full
 * price. getButtonType picks updating, add to shelf, enter study or buy. Both use the private
 * checks on price, vipStatus, buyStatus, status and totalBookResourceContents. canJoin reads only
 * isStudies.
 */
package com.selnevia.frame.data.bean;

public class TestBookInfoBean {

    public interface IPriceType {
        int FREE = 1;
        int VIP_PRICE = 2;
        int PRICE = 3;
    }

    //有4种状态，收费（免费/收费::精彩好书/课文专辑），vip会员.
    public interface IButtonType {
        int UPDATING = 0;//至少等以后再来->更新中
        int TO_ADD_BOOKSHELF = 1;//加入书架->未加入
        int IN_BOOKSHELF = 2;//进入学习->已加入
        int BUY = 3;//去购买！->未购买
    }

    public String author;
    public int buyStatus;//购买状态：0未购买，1已购买
    public String coverUrl;
    public String id;
    public double price;
    public String progress;
    public String publisher;
    public int status;
    public String bookName;
    public int totalBookResourceContents;//课文课时总数
    public int orderNo;
    public int vipStatus;//是否是VIP会员，0:不是，1:是VIP
    public int isStudies;//是否可以购买：0是，1否，如果可以购买，按正常流程走，如果不可以购买，就单独处理
    //    courseAbstract 课程简介:选填
    public String courseAbstract;
    //    bookAbstract 绘本简介:选填
    public String bookAbstract;
    /**
     * Free is tested first, so a price of 0 reports FREE even for a VIP member.
     */
    public int getPriceType() {
        if (isFree()) {
            return IPriceType.FREE;
        } else if (isVip()) {
            return IPriceType.VIP_PRICE;
        } else {
            return IPriceType.PRICE;
        }
    }

    private boolean isUpdating() {
        return totalBookResourceContents == 0;
    }

    private boolean isFree() {
        // Exact comparison: only a price of exactly 0.0 is free, and 0.01 is not.
        return price == 0;
    }

    private boolean isVip() {
        return vipStatus == 1;
    }

    /**
     * 是否购买
     */
    private boolean isBought() {
        return buyStatus == 1;
    }

    /**
     * 是否加入书架
     */
    private boolean isInBookShelf() {
        return status == 1;
    }

    /**
     * A book with no lessons returns UPDATING before any other check. On the shelf, free, bought
     * or VIP gives IN_BOOKSHELF, and anything else gives BUY. Off the shelf, free or VIP gives
     * TO_ADD_BOOKSHELF, bought gives IN_BOOKSHELF, and anything else gives BUY. Example: price
     * 9.9, vipStatus 1, buyStatus 0, status 0 and 12 lessons gives TO_ADD_BOOKSHELF.
     */
    public int getButtonType() {
        if (isUpdating()) {
            return IButtonType.UPDATING;
        }
        if (isInBookShelf()) {

            if (isFree() || isBought() || isVip()) {
                return IButtonType.IN_BOOKSHELF;
            }
            return IButtonType.BUY;
        }
        if (isFree()) {

            return IButtonType.TO_ADD_BOOKSHELF;
        } else if (isBought()) {

            return IButtonType.IN_BOOKSHELF;
        } else if (isVip()) {

            return IButtonType.TO_ADD_BOOKSHELF;
        } else {

            return IButtonType.BUY;
        }
    }

    /**
     * True only when isStudies is 1; 0 and every other value give false.
     */
    public boolean canJoin() {
        return isStudies == 1;
    }
}
