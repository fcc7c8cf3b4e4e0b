/*
 * A choice question as shown after answering: text, images, options, the user's answer, the
 * correct answer, correctness and an explanation. The JSON notes above list the server fields
 * these names map to. The int flags use 0 for no and 1 for yes.
 */
package com.selnevia.frame.data.bean;

import java.util.ArrayList;
import java.util.List;

public class QAChoiceShowBean {
    //    ResearchDimension":"练习题",//题目研究维度
//    ResearchDimension内容：1,选择题:练习题;2,选择题:问题、提示、解析;3,社区题:问题、提示、解析
//    orderNo":0,//问题所在的题号
//    content":"内容",//问题内容
//    attaUrlList":[图片集合],//问题附件图片
//    questionId":"ce1d4244-e8ad-4fee-8582-a5628f0e63f2",
//    isChoices":0,//是否已作答：0:否；1:是,是:即用户作答过题目，否:即用户没有作答过题目
//    userAnswer":1,//用户所选择的答案
//    correctAnswer":1,//正确答案
//    isCorrect":1,//0:否；1:是,否:即用户作答该题目的选项和库中正确答案选项不一致或者没有作答过,是:即用户作答该题目的选项和库中的正确答案选项一致
//optionList":[
//    {
//        status":0,//用户是否选择该选项:0:否；1:是
//        orderNo":0,//选项号码
//        content":"内容",//选项内容
//        optionId":"cde1dc76-82e1-4bfb-a7fa-69c54c8af634"//选项id
//    }
//    ],
//    analysis":"解析"//问题解析
    public int isCorrect;
    public String researchDimension;
    public int orderNo;
    public String content;
    /**
     * Starts empty, so a newly built object can be iterated without a null check.
     */
    public List<String> attaUrlList = new ArrayList<>();
    public String questionId;
    /**
     * Per the notes above, 1 means answered, so userAnswer has meaning only when this is 1.
     */
    public int isChoices;
    public int userAnswer;
    /**
     * Holds an option number, so compare it with the orderNo of each entry in optionList.
     */
    public int correctAnswer;
    /**
     * Also starts empty; each option's own status marks whether the user picked it.
     */
    public List<QAChoiceShowOptionBean> optionList = new ArrayList<>();
    public String analysis;
}
