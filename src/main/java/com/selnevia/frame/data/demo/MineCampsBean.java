/*
 * Camp list entry holding only a name and a cover URL.
 */
package com.selnevia.frame.data.demo;

public class MineCampsBean {
    public String name;
    public String coverUrl;
}
