package com.selnevia.frame.widget.audio;

/**
 * Audio answer address and its length, which the player view uses as milliseconds.
 */
public class AudioAnswerBean {
	public String url;
	public long time;
}
