/*
 * Request body carrying one verification type and a list of mobile and SMS-code pairs to check
 * together.
 */
package com.selnevia.frame.data.net.request;

import java.util.ArrayList;
import java.util.List;

public class RequestCheckVerifyCodes {

    /**
     * verType : userSignCommunity
     * verificationCodes : [{"mobile":"1234567891111","smsCode":"1234"}]
     */

    private String verType;
    /**
     * Private, with a getter and setter; the no-arg constructor gives an empty list, but the
     * two-arg constructor and the setter store whatever list is passed, null included.
     */
    private List<VerifyCodeModel> verificationCodes;

    public RequestCheckVerifyCodes() {
        this.verificationCodes = new ArrayList<>();
    }

    public RequestCheckVerifyCodes(String verType, List<VerifyCodeModel> verificationCodes) {
        this.verType = verType;
        this.verificationCodes = verificationCodes;
    }

    public String getVerType() {
        return verType;
    }

    public void setVerType(String verType) {
        this.verType = verType;
    }

    public List<VerifyCodeModel> getVerificationCodes() {
        return verificationCodes;
    }

    public void setVerificationCodes(List<VerifyCodeModel> verificationCodes) {
        this.verificationCodes = verificationCodes;
    }

    /**
     * Static nested, so entries are created without an outer request instance, one mobile and code
     * per entry.
     */
    public static class VerifyCodeModel {
        /**
         * mobile : 1234567891111
         * smsCode : 1234
         */
        public String mobile;
        public String smsCode;
    }
}
