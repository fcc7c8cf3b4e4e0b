package com.selnevia.frame.data.net.request;

/**
 * User feedback: its text and the kind of feedback chosen.
 */
public class RequestFeedback {
    public String content;
    public String type;
}
