/*
 * Request body pairing a book id with a user id.
 */
package com.selnevia.frame.data.net.request;

public class RequestAddToBookShelf {
    public String bookId;
    public String userId;
    /**
     * The no-arg constructor leaves both ids null for callers that set the fields later.
     */
    public RequestAddToBookShelf() {}

    public RequestAddToBookShelf(String bookId, String userId) {
        this.bookId = bookId;
        this.userId = userId;
    }
}
