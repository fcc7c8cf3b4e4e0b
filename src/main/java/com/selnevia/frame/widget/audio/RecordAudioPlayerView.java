/*
 * Clickable audio answer player with an mm:ss countdown. setData supplies the address and the
 * total length. A tap toggles play: it swaps the button icon, starts or stops the frame animation,
 * runs a one-second Handler countdown from the full length, and starts or releases a MediaPlayer.
 * The countdown reaching zero calls only stopPlay, which resets the icons and label. Playback
 * completion calls only stopPlayAudio, which releases the player. The remaining time is kept
 * across detach and attach and in the saved instance state.
 */
package com.selnevia.frame.widget.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnevia.frame.R;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.widget.toast.UIBindToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 *
 * 录音播放控件，支持时间变化
 */
public class RecordAudioPlayerView extends FrameLayout {

    /**
     * Play/stop toggle icon; ivPlayIcon below is the animated sound icon.
     */
    private ImageView ivPlayPause;
    private TextView tvTime;
    private ImageView ivPlayIcon;

    /**
     * Total length in ms from setData; every new play restarts the countdown from it.
     */
    private long sumTime;//总时长
    private long remainTime;//倒计时剩余时间。ms为单位
    /**
     * remainTime saved at detach; -1 means nothing is saved, and starting a countdown or calling
     * stopPlay sets it back to -1.
     */
    private long remainTempTime = -1;
    /**
     * Countdown step and Handler delay, in ms.
     */
    private static final long period = 1000;//每秒变化

    /**
     * Created on the thread that builds the view, so countdown steps run there and may update the
     * views.
     */
    private Handler mHandler = new Handler();
    /**
     * Non-null only while a countdown is set up; startCountPlayTime uses it as the already-running
     * check.
     */
    private Runnable mRunnable;

    private boolean audioPlay;
    private SimpleDateFormat mDateFormat;//时间格式化
    private Callback mCallback;//播放回调
    private String dataUrl;

    public void setCallback(Callback o) {
        mCallback = o;
    }

    public RecordAudioPlayerView(@NonNull Context context) {
        super(context);
        initView();
    }

    public RecordAudioPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecordAudioPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("SimpleDateFormat")
    private void initView() {
        //渲染UI
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        // Inflated with no parent and then added, so the XML root's layout attributes are dropped
        // and FrameLayout's default params apply.
        View contentView = mLayoutInflater.inflate(R.layout.view_record_audio_player, null);
        addView(contentView);
        bindViews(contentView);

        // 初始化
        audioPlay = false;
        // mm:ss in UTC makes a millisecond count read as a duration: 75000 ms shows 01:15, while
        // 3660000 ms (61 minutes) wraps to 01:00.
        mDateFormat = new SimpleDateFormat("mm:ss");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Needed for onSaveInstanceState and onRestoreInstanceState to run; Android saves a view's
        // state only if it has an id.
        setSaveEnabled(true);
    }

    /**
     * Set by setData: true only when the url is non-empty; until then a tap just shows a toast.
     */
    private boolean canPlay;

    private void bindViews(View contentView) {
        ivPlayPause = (ImageView) contentView.findViewById(R.id.iv_play_audio);
        tvTime = (TextView) contentView.findViewById(R.id.tv_audio_time);
        ivPlayIcon = (ImageView) contentView.findViewById(R.id.iv_audio_play_icon);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canPlay) {
                    // Per tap: flip the state, update both icons, then either restart the
                    // countdown and notify the callback or pause, and start or release the player
                    // last; the callback only hears starts, so it always gets true.
                    audioPlay = !audioPlay;

                    notifyPlayImage(audioPlay);
                    audioAnim(audioPlay);
                    if (audioPlay) {
                        //开始播放时,重新计算剩余时间
                        remainTime = sumTime;
                        startCountPlayTime();

                        if (mCallback != null) {
                            mCallback.callback(audioPlay);
                        }
                    } else {
                        // audioPlay is already false here, and the label goes back to the full
                        // length rather than the time left.
                        pausePlay();
                    }

                    controlPlayAudio(audioPlay);
                } else {
                    UIBindToast.instance(RecordAudioPlayerView.this.getContext()).showToast("无可播放音频！");
                }
            }
        });
    }

    /**
     * 刷新播放按钮状态
     *
     * @param play
     */
    private void notifyPlayImage(boolean play) {
        if (play) {
            ivPlayPause.setImageResource(R.drawable.ic_stop_audio);
        } else {
            ivPlayPause.setImageResource(R.drawable.ic_play_audio);
        }
    }

    /**
     * 改变播放动画
     *
     * @param play
     */
    private void audioAnim(boolean play) {
        if (play) {
            // The animation resource is set first so getDrawable returns an AnimationDrawable to
            // start; a failed cast is caught and the icon stays still.
            ivPlayIcon.setImageResource(R.drawable.anim_audio_play);
            try {
                AnimationDrawable animationDrawable = (AnimationDrawable) ivPlayIcon.getDrawable();
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
            } catch (Exception e) {

            }
        } else {
            try {
                // Stops whatever animation is showing before the static icon replaces it; if the
                // drawable is not an AnimationDrawable, the exception is ignored.
                AnimationDrawable animationDrawable = (AnimationDrawable) ivPlayIcon.getDrawable();
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
            } catch (Exception e) {

            }
            ivPlayIcon.setImageResource(R.drawable.ic_audio_play_3);
        }
    }

    /**
     * 倒计时
     */
    private void countPlayTime() {
        // 减去时间
        remainTime -= period;

        // 时间到了，停止播放
        if (remainTime <= 0) {
            // Example: with sumTime 3000 the label shows 00:02 after one second and 00:01 after
            // two; on the third step remainTime reaches 0, and stopPlay shows 00:03 again instead
            // of 00:00.
            stopPlay();
            return;
        }

        // 刷新时间
        tvTime.setText(mDateFormat.format(remainTime));
    }

    /**
     * Posts the first step one period after the tap, and each step re-posts itself only while time
     * remains; if a runnable already exists, only a log line is written, so pausePlay and stopPlay
     * must null it before the next start.
     */
    private void startCountPlayTime() {
        // Drops any time saved on detach, so a later attach cannot overwrite the new countdown.
        remainTempTime = -1;
        if (mRunnable == null) {
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    countPlayTime();
                    // After countPlayTime has called stopPlay, remainTime is at most 0, so no
                    // further step is posted.
                    if (remainTime > 0) {
                        mHandler.postDelayed(this, period);
                    }
                }
            };
            mHandler.postDelayed(mRunnable, period);
        } else {
            LogUtil.logLimit("[mHandler == null]");
        }
    }

    /**
     * Pause for a user tap; unlike stopPlay it leaves audioPlay and remainTempTime unchanged.
     */
    private void pausePlay() {
        notifyPlayImage(false);
        audioAnim(false);

        resetRealTime();
        // The pending step is removed while the reference is still held, then cleared so a new
        // countdown can start.
        mHandler.removeCallbacks(mRunnable);
        mRunnable = null;
    }

    /**
     * Public reset of the icons, label and countdown to idle; any MediaPlayer keeps its state,
     * because releasing it is done by stopPlayAudio.
     */
    public void stopPlay() {
        audioPlay = false;
        notifyPlayImage(false);
        audioAnim(false);

        resetRealTime();
        remainTempTime = -1;
        mHandler.removeCallbacks(mRunnable);
        mRunnable = null;
    }

    /**
     * 恢复原时间
     */
    private void resetRealTime() {
        tvTime.setText(mDateFormat.format(sumTime));
    }

    /**
     * bean must be non-null; this replaces the address and length and shows the full length,
     * without stopping a playback or countdown already running.
     */
    public void setData(AudioAnswerBean bean) {
        dataUrl = bean.url;
        canPlay = !TextUtils.isEmpty(bean.url);

        sumTime = bean.time;
        remainTime = bean.time;
        resetRealTime();
    }

    /**
     * detach时记录剩余时间
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps the current countdown value; posted steps keep running while detached, and
        // onAttachedToWindow puts this value back over whatever they counted down to.
        remainTempTime = remainTime;
    }

    /**
     * attach之后，恢复记录的剩余时间
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (remainTempTime != -1) {
            remainTime = remainTempTime;
        }
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only remainTime is written; a later tap still restarts from sumTime.
        ss.remainTime = remainTime;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        // The cast expects the state produced by onSaveInstanceState above.
        final SavedState ss = (SavedState) parcelable;
        super.onRestoreInstanceState(ss.getSuperState());
        remainTime = ss.remainTime;
    }

    /**
     * Adds the remaining ms to the base view state; writeToParcel and the Parcel constructor must
     * write and read the fields in the same order.
     */
    static class SavedState extends BaseSavedState {
        long remainTime;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            remainTime = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(remainTime);
        }

        /**
         * Parcelable looks up this static CREATOR to rebuild a SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * 播放音频
     *
     * @param play
     */
    private void controlPlayAudio(boolean play) {
        if (play) {
            startPlayAudio();
        } else {
            stopPlayAudio();
        }
    }

    private MediaPlayer mAudioPlayer;

    private void startPlayAudio() {
        // Any earlier player is released before a new one is built, so only one MediaPlayer exists
        // at a time.
        stopPlayAudio();
        mAudioPlayer = new MediaPlayer();
        try {
            mAudioPlayer.setDataSource(dataUrl);
            mAudioPlayer.prepare();
            mAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 音频好了，直接播放
                    mAudioPlayer.start();
                }
            });
        } catch (IOException e) {
            // Only IOException lands here: the player is released and the view goes back to idle
            // through stopPlay.
            LogUtil.logLimit("[onPrepared]");
            mAudioPlayer.release();
            mAudioPlayer = null;
            stopPlay();
            return;
        }

        // Completion releases the player and clears keep-screen-on; the countdown runs on its own
        // timing.
        mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayAudio();
            }
        });

        // Has an effect only when bindActivity has supplied an Activity.
        notifyWindowScreenOn(true);
    }

    /**
     * Returns at once when no player exists, so repeated calls do nothing; otherwise stop, reset
     * and release run in that order, and the reference is dropped so the next start builds a new
     * player.
     */
    public void stopPlayAudio() {
        LogUtil.logLimit("stopPlayAudio-" + (mAudioPlayer == null));
        if (mAudioPlayer == null) {
            return;
        }

        // 停止播放
        mAudioPlayer.stop();

        // 重置
        mAudioPlayer.reset();

        // 释放资源
        mAudioPlayer.release();

        mAudioPlayer = null;

        notifyWindowScreenOn(false);
    }

    public interface Callback {
        /**
         * Called only when a tap starts playback.
         */
        void callback(boolean reStart);
    }

    /**
     * Optional; without it the window's keep-screen-on flag is never changed.
     */
    private Activity mActivity;

    public void bindActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on the bound Activity's window; with no Activity it does
     * nothing.
     */
    public void notifyWindowScreenOn(boolean on) {
        if (mActivity == null) {
            return;
        }
        if (on) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
