package com.selnevia.frame.data.db;

import org.litepal.crud.LitePalSupport;

/**
 * The logged-in user as stored by LitePal, one row per account (UserConfig keys rows by userId and
 * picks the row with the highest orderNo as the current user).
 */
public class DBUser extends LitePalSupport {

    /**
     * The role the teacher features are shown for.
     */
    private static final String ROLE_TEACHER = "ROLE_Teacher";

    private String userId;
    private String username;
    private String fullName;
    private String avatarUrl;
    private String token;
    /**
     * The user's role, e.g. "ROLE_Student"; sent as the role parameter of some requests.
     */
    private String webAuthorities;
    private int gender;
    /**
     * Higher numbers are newer logins.
     */
    private int orderNo;
    private String schoolId;
    private String gradeId;
    private String bindPhone;

    public DBUser() {
    }

    public DBUser(String userId, String username, String fullName, String avatarUrl, String token,
                  String webAuthorities, int gender, int orderNo, String schoolId, String gradeId) {
        this.userId = userId;
        this.username = username;
        this.fullName = fullName;
        this.avatarUrl = avatarUrl;
        this.token = token;
        this.webAuthorities = webAuthorities;
        this.gender = gender;
        this.orderNo = orderNo;
        this.schoolId = schoolId;
        this.gradeId = gradeId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public String getWebAuthorities() {
        return webAuthorities;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(String bindPhone) {
        this.bindPhone = bindPhone;
    }

    /**
     * True when the user's role is the teacher role.
     */
    public boolean isTeacher() {
        return ROLE_TEACHER.equals(webAuthorities);
    }
}
