/*
 * Serializable community or camp entry with its name, id and points ranking.
 */
package com.selnevia.frame.data.bean;

import java.io.Serializable;

public class CommunityRankBean implements Serializable {
    public String communityId;
    public int type;//1:社区 2:营地
    public String communityName;
    public int communityRank;//积分排名
}
