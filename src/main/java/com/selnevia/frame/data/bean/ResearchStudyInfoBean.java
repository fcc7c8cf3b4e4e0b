/*
 * Full details of one study item: teacher, images, links, description, age group, plan and fee
 * text.
 */
package com.selnevia.frame.data.bean;

public class ResearchStudyInfoBean {
    public String studiesId;
    public String teachName;
    public String coverUrl;
    public String jumpUrl;
    public String attaUrl;
    public String info;
    public String ageGroup;
    public String plan;
    public String feeInfo;
}
