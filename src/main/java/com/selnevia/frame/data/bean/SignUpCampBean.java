/*
 * Serializable camp sign-up entry with community, image url, and the start and end of the sign-up
 * window.
 */
package com.selnevia.frame.data.bean;

import java.io.Serializable;

public class SignUpCampBean implements Serializable {
    public String communityName;
    public String communityId;
    public String pricUrl;
    public long signUpBeginTime;
    public long signUpEndTime;
}
