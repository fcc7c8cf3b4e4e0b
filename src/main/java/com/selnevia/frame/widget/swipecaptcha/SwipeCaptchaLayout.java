/*
 * Builds a slider puzzle entirely in code: a picture strip holding a gap square and a piece
 * square, with a SeekBar below that drags the piece. Slider progress from 0 to 1000 maps through
 * toPictureX onto the strip width minus one square, so the gap and the piece share one coordinate
 * rule. On release, the progress is compared with the gap's progress: a close one locks the slider
 * and reports success, while any other reports failure and places a new gap.
 */
package com.selnevia.frame.widget.swipecaptcha;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.selnevia.frame.R;
import com.selnevia.frame.tool.DisplayTool;

import java.util.Random;

/**
 * 滑动验证：拖动滑块把方块移入图中的缺口，松手时判断是否对准。
 * 对准回调 onSuccess 并锁定滑块；否则回调 onFail，滑块复位并换一个缺口位置。
 */
public class SwipeCaptchaLayout extends LinearLayout {

    /**
     * Slider range; the gap lies between 30% and 90% of it.
     */
    private static final int MAX_PROGRESS = 1000;
    /**
     * How far from the gap a release still counts as a match, in slider steps (2%).
     */
    private static final int MATCH_TOLERANCE = 20;

    private final Random mRandom = new Random();

    private View mGapView;
    private View mPieceView;
    private SeekBar mSeekBar;
    private int mPieceSize;
    /**
     * The gap's position in slider units, comparable directly with SeekBar progress.
     */
    private int mGapProgress;

    private OnMatchListener mOnMatchListener;

    public SwipeCaptchaLayout(Context context) {
        super(context);
        initView();
    }

    public SwipeCaptchaLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwipeCaptchaLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        mPieceSize = DisplayTool.dp2px(40);

        FrameLayout picture = new FrameLayout(getContext());
        picture.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.swipe_captcha_bg));
        mGapView = new View(getContext());
        mGapView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.swipe_captcha_gap));
        // Both squares start at the left edge, vertically centred, and are moved only by
        // translationX; the piece is added second, so it draws over the gap.
        picture.addView(mGapView, new FrameLayout.LayoutParams(mPieceSize, mPieceSize, Gravity.CENTER_VERTICAL));
        mPieceView = new View(getContext());
        mPieceView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.swipe_captcha_piece));
        picture.addView(mPieceView, new FrameLayout.LayoutParams(mPieceSize, mPieceSize, Gravity.CENTER_VERTICAL));
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayTool.dp2px(150)));

        mSeekBar = new SeekBar(getContext());
        mSeekBar.setMax(MAX_PROGRESS);
        LayoutParams seekBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        seekBarParams.topMargin = DisplayTool.dp2px(12);
        addView(mSeekBar, seekBarParams);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mPieceView.setTranslationX(toPictureX(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // For example, with the gap at 512, releasing at 530 is 18 steps away and matches,
                // while 535 is 23 away and fails.
                if (Math.abs(seekBar.getProgress() - mGapProgress) <= MATCH_TOLERANCE) {
                    // Nothing in this class enables the slider again, so the piece stays in place
                    // after success.
                    seekBar.setEnabled(false);
                    // The listener is used without a null check, so setOnMatchListener must be
                    // called before the user first releases the slider.
                    mOnMatchListener.onSuccess();
                } else {
                    mOnMatchListener.onFail();
                    resetCaptcha();
                }
            }
        });
        // Runs during construction, when the width is still 0, so the positions it sets are redone
        // in onSizeChanged.
        resetCaptcha();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With the real width known, both squares are placed again at their current progress
        // values.
        mGapView.setTranslationX(toPictureX(mGapProgress));
        mPieceView.setTranslationX(toPictureX(mSeekBar.getProgress()));
    }

    /**
     * Puts the slider back to the start and the gap at a new random place.
     */
    private void resetCaptcha() {
        // The expression evaluates to 300 plus a value from 0 to 599, so the gap falls between
        // progress 300 and 899 and never sits at the slider's starting point.
        mGapProgress = MAX_PROGRESS * 3 / 10 + mRandom.nextInt(MAX_PROGRESS * 6 / 10);
        mGapView.setTranslationX(toPictureX(mGapProgress));
        // When the progress actually changes, onProgressChanged moves the piece back to the left
        // edge.
        mSeekBar.setProgress(0);
    }

    /**
     * Slider progress to the left edge of a square in the picture.
     */
    private float toPictureX(int progress) {
        // Usable travel is the content width minus one square. For example, 1040 px of content
        // with a 120 px square leaves 920 px, so progress 500 maps to 460 px.
        return (float) progress * (getWidth() - getPaddingLeft() - getPaddingRight() - mPieceSize) / MAX_PROGRESS;
    }

    public void setOnMatchListener(OnMatchListener onMatchListener) {
        mOnMatchListener = onMatchListener;
    }

    /**
     * 验证结果监听
     */
    public interface OnMatchListener {

        void onSuccess();

        void onFail();
    }
}
