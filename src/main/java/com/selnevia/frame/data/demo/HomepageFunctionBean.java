/*
 * Homepage function entry with a flag, a name and an int cover resource id.
 */
package com.selnevia.frame.data.demo;

public class HomepageFunctionBean {
    /**
     * 标签
     */
    public String flag;
    /**
     * 名称
     */
    public String name;
    /**
     * 封面
     */
    public int resId;
}
