/*
 * Serializable holder for a single chapter name, used as an entry in CampBean's chapter list.
 */
package com.selnevia.frame.data.demo;

import java.io.Serializable;

public class BookChapterBean implements Serializable {
    public String name;
}
