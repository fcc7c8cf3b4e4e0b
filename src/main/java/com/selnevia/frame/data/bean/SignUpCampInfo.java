/*
 * Camp details for sign-up: community id and name, cover and attachment urls, text descriptions,
 * age group, format and apply status.
 */
package com.selnevia.frame.data.bean;

public class SignUpCampInfo {
    public String communityId;
    public String communityName;
    public String coverUrl;
    public String communityInfo;
    public String communityTeach;
    public String resourceInfo;
    public String ageGroup;
    public String format;
    public String attaUrl;
    public int applyStatus;  //加入状态:0未申请,1已申请
}
