/*
 * A checkpoint in a book with a progress status; index is filled in from the list position.
 */
package com.selnevia.frame.data.bean;

public class CheckPointBean {
    public String resourceContentsId;
    public String name;
    public int status;//状态：0，未做；1:正在做，2：已完成
    public int index;//角标，ViewHolder中传进来
    public int orderNo;
    public String bookId;

    /**
     * Only status 1 counts, so 0 and 2 both return false.
     */
    public boolean isDoing() {
        return status == 1;
    }
}
