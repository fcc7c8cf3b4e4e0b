/*
 * Summary of a choice test: accuracy as text, right and wrong counts, book name and the list of
 * questions.
 */
package com.selnevia.frame.data.bean;

import java.util.ArrayList;
import java.util.List;

public class QAChoiceShowListBean {
//    accuracy":"0.00",//测试正确率
//    wrongNum":2,//错误的数量
//    rightNum":0,//正确的数量
//    bookName":"小晴子在惩罚他人",//书名称
//    questionList":[
//    {
    public String accuracy;
    public int wrongNum;
    public int rightNum;
    public String bookName;
    public List<QAChoiceShowBean> questionList = new ArrayList<>();
    public List<String> attaUrlList = new ArrayList<>();
}
