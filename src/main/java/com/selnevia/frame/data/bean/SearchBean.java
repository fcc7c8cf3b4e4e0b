/*
 * A book from search results with a join status; setJoin marks it joined on this object only.
 */
package com.selnevia.frame.data.bean;

public class SearchBean {
    public String id;
    public String bookName;
    public String publisher;
    public String author;
    public String coverUrl;
    public int status;
    public double price;

    public boolean isJoin() {
        return status == 1;
    }

    /**
     * Sets status to 1, the only value isJoin accepts.
     */
    public void setJoin(){
        status = 1;
    }
}
