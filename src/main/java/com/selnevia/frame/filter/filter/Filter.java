/*
 * Base of the input and network checks here; filter() returns true when a check fails.
 */
package com.selnevia.frame.filter.filter;

/**
 * 筛选器原型
 */

public abstract class Filter {

    public abstract boolean filter();
}
