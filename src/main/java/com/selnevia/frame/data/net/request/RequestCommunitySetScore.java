/*
 * Scoring request for one sub-answer and user, with a star, an excellence value and a score.
 */
package com.selnevia.frame.data.net.request;

public class RequestCommunitySetScore {

    public String subAnswerId;
    public String userId;
    public int star;
    public int excellence;
    public int score;
}
