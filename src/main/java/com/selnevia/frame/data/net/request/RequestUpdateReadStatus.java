/*
 * Pairs a sub-answer id with a user id.
 */
package com.selnevia.frame.data.net.request;

public class RequestUpdateReadStatus {
    public String subAnswerId;
    public String userId;
}
