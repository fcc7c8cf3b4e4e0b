/*
 * Serializable book entry inside a community or camp, with book details, the owning community's
 * name and id, and a progress string.
 */
package com.selnevia.frame.data.bean;

import java.io.Serializable;

public class CommunityBookBean implements Serializable {
    public String bookId;
    public String bookName;
    public String author;
    public String coverUrl;
    public String publisher;
    public int type;//1:社区 2:营地
    public String communityName;
    public String communityId;
    public String progress;
}
