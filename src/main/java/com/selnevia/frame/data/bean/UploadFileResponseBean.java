package com.selnevia.frame.data.bean;

public class UploadFileResponseBean {
//    href 图片路径
//    rel rel列表
//    templated 类型
    public String href;
    public String rel;
    public String templated;
}
