/*
 * Avatar image url and file name, with the uploader's name, id and role code.
 */
package com.selnevia.frame.data.bean;

public class AvatarBean {
    public String url;
    public String fileName;
    public String userName;
    public String createUserId;
    public int role;//1管理员；2助教；3老师；4打酱油；
}
