/*
 * Video progress request for a book resource and a user, with three long time values and a
 * community id. The no-arg and six-argument constructors set communityId to an empty string, while
 * the seven-argument form stores the given value, null included.
 */
package com.selnevia.frame.data.net.request;

public class RequestUserVideoProgress {
    public String bookId;
    public String resourceContentsId;
    public String userId;
    public String communityId;
    public long times;
    /**
     * times, realTimes and videoTimes are separate longs, and no relation between them is enforced
     * here.
     */
    public long realTimes;
    public long videoTimes;

    public RequestUserVideoProgress() {
        // Gives communityId a non-null default when no community is passed.
        communityId = "";
    }

    public RequestUserVideoProgress(String bookId, String resourceContentsId, String userId, long times, long realTimes, long videoTimes) {
        this.bookId = bookId;
        this.resourceContentsId = resourceContentsId;
        this.userId = userId;
        this.times = times;
        this.realTimes = realTimes;
        this.videoTimes = videoTimes;
        // Uses the same default as the no-arg form, since this form takes no community.
        communityId = "";
    }

    public RequestUserVideoProgress(String bookId, String resourceContentsId, String userId, long times, long realTimes, long videoTimes, String communityId) {
        this.bookId = bookId;
        this.resourceContentsId = resourceContentsId;
        this.userId = userId;
        this.times = times;
        this.realTimes = realTimes;
        this.videoTimes = videoTimes;
        this.communityId = communityId;
    }
}
