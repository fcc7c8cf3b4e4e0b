/*
 * Function-log record tagged CHALLENGE_CLICK, adding a book id and a resource id.
 */
package com.lornebex.record.bean;

public class FuncChallengeClickBean extends FunctionBean {
    public String book_id;
    public String resource_id;

    public FuncChallengeClickBean(String book_id, String resource_id) {
        super(CHALLENGE_CLICK);
        this.book_id = book_id;
        this.resource_id = resource_id;
    }
}
