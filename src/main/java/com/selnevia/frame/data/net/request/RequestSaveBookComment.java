/*
 * Comment request tying content to a book, a resource-contents id and a user.
 */
package com.selnevia.frame.data.net.request;

public class RequestSaveBookComment {
    public String bookId;
    public String content;
    public String resourceContentsId;
    public String userId;

    public RequestSaveBookComment() {}

    /**
     * The parameters put resourceContentsId before content, unlike the field order, so callers
     * must pass them in that order.
     */
    public RequestSaveBookComment(String bookId, String resourceContentsId, String content, String userId) {
        this.bookId = bookId;
        this.content = content;
        this.resourceContentsId = resourceContentsId;
        this.userId = userId;
    }
}
