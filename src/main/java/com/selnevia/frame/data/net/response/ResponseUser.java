package com.selnevia.frame.data.net.response;

import java.util.List;

/**
 * Reply to password and SMS-code login: the account in data.event. data stays null until the
 * response sets it.
 */
public class ResponseUser extends BaseResponse {

    public DATA data;

    public static class DATA {
        public EVENT event;
    }

    public static class EVENT {
        public String userId;
        public String username;
        public String fullname;
        public String avatarUrl;
        /**
         * Sent back as the Authorization header.
         */
        public String token;
        /**
         * The user's roles, e.g. ["ROLE_Student"]; the app keeps the first.
         */
        public List<String> webAuthorities;
        public int gender;
        public String schoolId;
    }
}
