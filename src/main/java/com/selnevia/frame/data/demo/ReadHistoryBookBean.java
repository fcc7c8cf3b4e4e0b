/*
 * Read-history entry with the cover, book details, a string progress and a community name.
 */
package com.selnevia.frame.data.demo;

public class ReadHistoryBookBean {
    public String coverUrl;
    public String bookName;
    public String author;
    public String publisher;
    public String progress;
    public String community;
}
