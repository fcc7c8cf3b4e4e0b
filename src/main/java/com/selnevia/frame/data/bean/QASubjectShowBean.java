package com.selnevia.frame.data.bean;

import java.util.ArrayList;
import java.util.List;

/**
 *    "updateTime":0,//
 * "userAnsContent":"小晴子在惩罚他人",//回答的内容
 * "attaIdList":[
 * {
 * "time":0,//
 * "attaId":"string"//图片id
 * }
 * ],
 * "id":"string",//
 * "excellence":0,//答案动态:0:非精华，1:精华
 * "attaUrlList":[图片url集合],//问题图片
 * "userAnsSubjIdRel":"string",//
 * "starTime":0,//评星的时间
 * "createTime":0,//
 * "content":"小晴子在惩罚他人",//回答的内容
 * "communityId":"111",//社区id
 * "star":1//评星:1:未评星：2评了星
 */

public class QASubjectShowBean {
    public String content;//问题内容
    /**
     * attaIdList and attaUrlList are kept separately; neither is filled from the other here.
     */
    public List<SubQuAttachBean> attaIdList = new ArrayList<>();//问题图片附件
    public List<String> attaUrlList = new ArrayList<>();//问题图片附件
    public String userAnsContent;//回答的内容
    public String id;//	问题ID
    public int type;  //1-优质作品 2-发现好作品
    public int excellence;  //0-否 1-是
    public int score;   //老师评分等级 1-合格 2-良好 3-优秀
    public int star;   //1:未评星 2：评了星

    /**
     * Here star 2 means rated and 1 means unrated, unlike CommunityScoreQuestionAnswer where star
     * is a level from 1 to 3.
     */
    public boolean isStar() {
        return 2 == star;
    }
}
