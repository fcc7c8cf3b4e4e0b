/*
 * Scored answer entry for one member with star, status and read state.
 */
package com.selnevia.frame.data.demo;

public class CommunityScoreMember {
    public String userId;
    public String fullName;
    public String subAnswerId;
    public int star;
    public int status;
    public int readStatus;

    public boolean isFlagShow() {
        // True for star 2 or 3 while readStatus is 0; star 3 with readStatus 1 gives false.
        return (star == 2 || star == 3) && readStatus == 0;
    }
}
