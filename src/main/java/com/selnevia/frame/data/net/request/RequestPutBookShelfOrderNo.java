/*
 * Request body with a book id and a user id, the same shape as RequestAddToBookShelf.
 */
package com.selnevia.frame.data.net.request;

public class RequestPutBookShelfOrderNo {
    public String bookId;
    public String userId;

    /**
     * The no-arg form leaves both fields null.
     */
    public RequestPutBookShelfOrderNo() {}

    public RequestPutBookShelfOrderNo(String bookId, String userId) {
        this.bookId = bookId;
        this.userId = userId;
    }
}
