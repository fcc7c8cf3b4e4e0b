/*
 * One applicant's name, role code, phone number and application text.
 */
package com.selnevia.frame.data.bean;

public class SignUpInfoCampBean {
    public String userName;
    public int userRole;
    public String phoneNo;
    public String applyContent;
}
