/*
 * Function-log record tagged SEARCH that carries the search text.
 */
package com.lornebex.record.bean;

public class FuncSearchBean extends FunctionBean {
    public String content;

    public FuncSearchBean(String content) {
        super(SEARCH);
        this.content = content;
    }
}
