/*
 * Carries two int rankings, todayRanking and sumRanking, each 0 unless set.
 */
package com.selnevia.frame.data.net.response;

public class ResponseMineRank extends BaseResponse {

    public DATA data;


    public static class DATA {

        public int todayRanking;
        public int sumRanking;
    }
}
