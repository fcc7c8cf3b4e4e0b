/*
 * One ranked entry: image url, name, rank, score and a member-type code.
 */
package com.selnevia.frame.data.bean;

public class CommunityRankScoreBean {
    public String attaUrl;
    public String name;
    public int communityRank;
    public int score;
    public int type;//1:学员留头像，2：老师
}
