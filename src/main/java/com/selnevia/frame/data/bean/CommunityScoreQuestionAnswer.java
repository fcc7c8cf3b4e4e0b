package com.selnevia.frame.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区评分-显示答案
 */

public class CommunityScoreQuestionAnswer {
    public String content;//问题内容
    /**
     * The lists start empty rather than null unless they are replaced.
     */
    public List<SubQuAttachBean> attaUrlList = new ArrayList<>();//问题图片附件
    public String reasons;//老师评语
    public String answerContent;//语音回答Url
    public List<String> pictUrlList = new ArrayList<>();//回答图片附件列表
    /**
     * type, star and excellence use separate code ranges; score holds the points value.
     */
    public int type;//老师的评分等级：1-合格 2-良好 3-优秀
    public int score;//老师的评分积分
    public int star;//学员等级：1-1星 2-2星 3-3星
    public int excellence;//0-不是优秀答案;1-是优秀答案
}
