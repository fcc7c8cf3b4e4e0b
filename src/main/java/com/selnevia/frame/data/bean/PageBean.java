/*
 * Paging data: page count, total items, current page index, and first-page and last-page flags.
 */
package com.selnevia.frame.data.bean;

public class PageBean {
    public int pages;
    public int total;
    public int indexPage;
    public boolean isLastPage;
    public boolean isFirstPage;
}
