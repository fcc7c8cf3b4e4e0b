/*
 * Adds a list of name-and-phone records, empty by default, to the base response.
 */
package com.selnevia.frame.data.net.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseCampSignUp extends BaseResponse {

    public List<SignUpUserModel> data = new ArrayList<>();


    public static class SignUpUserModel {

        public String name;
        public String phone;

    }
}
