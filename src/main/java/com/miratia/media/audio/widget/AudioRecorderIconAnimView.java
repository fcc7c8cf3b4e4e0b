/*
 * Image view that switches between a static microphone frame and a frame animation to show that
 * recording is in progress. startAnim loads and starts the animation drawable. stopAnim stops it
 * and restores the static frame, and destroyAnim drops the reference.
 */
package com.miratia.media.audio.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.miratia.media.R;

/**
 * 音频录制动画
 */
public class AudioRecorderIconAnimView extends AppCompatImageView {

    private AnimationDrawable mAnimationDrawable;

    public AudioRecorderIconAnimView(Context context) {
        this(context, null);
    }

    public AudioRecorderIconAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecorderIconAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        setImageResource(R.drawable.ic_audio_recorder_icon_1);
    }

    /**
     * 开始播放
     */
    public void startAnim() {
        // A drawable that exists but has stopped is reloaded and restarted; a running one is left
        // alone, so repeated calls do not restart it.
        if (mAnimationDrawable != null) {
            if (!mAnimationDrawable.isRunning()) {
                mAnimationDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.anim_audio_recorder_icon);
                setImageDrawable(mAnimationDrawable);
                mAnimationDrawable.start();
            }
        } else {
            mAnimationDrawable = (AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable.anim_audio_recorder_icon);
            setImageDrawable(mAnimationDrawable);
            mAnimationDrawable.start();
        }
    }

    /**
     * 停止播放
     */
    public void stopAnim() {
        if (mAnimationDrawable != null) {
            // Only a running animation is stopped and replaced by the static frame; a stopped one
            // keeps its current image.
            if (mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
                mAnimationDrawable = null;
                initView();
            }
        }
    }

    /**
     * 回收
     */
    public void destroyAnim() {
        if (mAnimationDrawable != null) {
            stopAnim();
            // Cleared even when the animation was not running, since stopAnim only clears it in
            // the running case.
            mAnimationDrawable = null;
        }
    }
}
