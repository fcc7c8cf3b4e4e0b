/*
 * One displayed option: whether the user picked it, its number, text and id.
 */
package com.selnevia.frame.data.bean;

/**
 * status":0,//用户是否选择该选项:0:否；1:是
 * orderNo":0,//选项号码
 * content":"内容",//选项内容
 * optionId":"cde1dc76-82e1-4bfb-a7fa-69c54c8af634"//选项id
 */

public class QAChoiceShowOptionBean {
    public int status;
    public int orderNo;
    public String content;
    public String optionId;
}
