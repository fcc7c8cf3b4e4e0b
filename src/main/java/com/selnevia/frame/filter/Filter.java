/*
 * Base for checks exposing one boolean filter() verdict; subclasses decide what true means.
 */
package com.selnevia.frame.filter;

/**
 * 筛选器原型
 */

public abstract class Filter {

    public abstract boolean filter();


}
