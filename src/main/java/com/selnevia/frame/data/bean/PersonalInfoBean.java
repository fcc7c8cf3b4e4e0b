/*
 * Serializable user profile with contact details, avatar, membership, reading counts and points,
 * plus whether the full name may be changed.
 */
package com.selnevia.frame.data.bean;

import java.io.Serializable;

public class PersonalInfoBean implements Serializable {
    //1-可以修改；0-不能修改
    public int fullNameModify;

    public String phoneNo;
    public String avatarUrl;
    public String userId;
    public long vipExpiryDate;//会员有效期
    public String fullName;
    //0保密；1男；2女
    public int gender;
    public int readDays;
    public int completeBooks;
    public int vipStatus;//0非会员；1：会员
    public int integral;

    /**
     * Only fullNameModify 1 allows renaming; 0 or any other value forbids it.
     */
    public boolean canModifyName() {
        return fullNameModify == 1;
    }
}
