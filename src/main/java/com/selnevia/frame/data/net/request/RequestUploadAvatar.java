/*
 * Single-field body carrying a URL; it has no no-arg constructor.
 */
package com.selnevia.frame.data.net.request;

public class RequestUploadAvatar {
    public String url;

    public RequestUploadAvatar(String url) {
        this.url = url;
    }
}
