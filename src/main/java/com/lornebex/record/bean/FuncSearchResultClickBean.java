/*
 * Function-log record tagged SEARCH_RESULT_CLICK, carrying the search text and the book id chosen.
 */
package com.lornebex.record.bean;

public class FuncSearchResultClickBean extends FunctionBean {
    public String content;
    public String book_id;

    public FuncSearchResultClickBean(String content, String book_id) {
        super(SEARCH_RESULT_CLICK);
        this.content = content;
        this.book_id = book_id;
    }
}
