/*
 * Extends the JiaoZi `JzvdStd` player view with its own layout, rounded corners outside
 * fullscreen, listener callbacks, saved playback position and tilt-driven fullscreen.
 * `CustomSensorEventListener` turns three-axis readings into one of four orientation codes at most
 * once every 2 seconds and passes the code to the current player's `autoFullscreen`, which enters
 * fullscreen through `gotoScreenFullscreen` or leaves through `backPress`. `gotoScreenNormal` puts
 * the view back into the last container on `CONTAINER_LIST`, at the size given to `setNormalSize`
 * when one was set. `reset` saves the position with `JZUtils.saveProgress`, and `onPrepared` reads
 * it back to decide whether to switch to playing at once. `setThumbImage` loads a frame on a
 * background `AsyncTask` and shows it in the inherited thumbnail view.
 */
package com.selnevia.frame.util.video;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.RequiresApi;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.selnevia.frame.R;
import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayer extends JzvdStd {

    /**
     * Called from `reset` with the position reached when leaving the playing or paused (5) state,
     * and from `onStateAutoComplete` with progress equal to the duration.
     */
    public interface OnVideoProgressListener {
        void onProgress(long progress, long duration);
    }

    /**
     * `start` fires on each entry to the playing state. `completeByDuration` fires both on pause
     * and on automatic completion, so it does not tell those two apart.
     */
    public interface OnVideoPlayListener {
        void completeByDuration();

        void start();
    }

    /**
     * Codes made by `CustomSensorEventListener` and compared with the float argument of
     * `autoFullscreen`. `ORIENTATION_COMMON` (-1) means no clear orientation, and no branch of
     * `autoFullscreen` matches it.
     */
    private static final int ORIENTATION_LEFT = 2, ORIENTATION_RIGHT = 3,
            ORIENTATION_TOP = 0,ORIENTATION_BOTTOM = 1, ORIENTATION_COMMON = -1;
    /**
     * Last code that `autoFullscreen` acted on or recorded, so the same tilt held over several
     * readings does not repeat a transition.
     */
    private int lastOrientation = ORIENTATION_COMMON;//最后的方向

    /**
     * Size used when `gotoScreenNormal` re-adds the view. Zero means `setNormalSize` was never
     * called, and `WRAP_CONTENT` is used instead.
     */
    private int mNormalWidth, mNormalHeight;

    private ImageView ivPlay;
    private OnVideoProgressListener mOnVideoProgressListener;
    private OnVideoPlayListener mOnVideoPlayListener;

    private VideoThumbnailTask mVideoThumbnailTask;

    public void setOnVideoProgressListener(OnVideoProgressListener l){
        mOnVideoProgressListener=l;
    }
    public void setOnVideoPlayListener(OnVideoPlayListener l){
        mOnVideoPlayListener=l;
    }

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //预设开始播放的位置
    public void setCurrentProgress(long seekToInAdvance) {
        this.seekToInAdvance = seekToInAdvance;
    }

    /**
     * `ivPlay` forwards clicks to the inherited `startButton`, so both controls share the base
     * start and pause handling. The rounded outline needs API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void init(final Context context) {
        super.init(context);
        ivPlay = (ImageView) findViewById(R.id.play);
        ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startButton.performClick();
            }
        });

        ImageView backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stamping this time makes the sensor listener drop readings for the next 2
                // seconds, so the device's current tilt does not at once undo the back action.
                Jzvd.lastAutoFullscreenTime = System.currentTimeMillis();
                Jzvd.backPress();
            }
        });

        // Cleared so `gotoScreenNormal` falls back to `WRAP_CONTENT` until `setNormalSize` is
        // called.
        mNormalHeight = 0;
        mNormalWidth = 0;
        setOutlineProvider(new JzViewOutlineProvider(DisplayTool.dp2px(8)));
        setClipToOutline(true);
    }

    /**
     * The height is 9/16 of the width with integer division, e.g. 1080 gives 9720 / 16 = 607. The
     * view must already have layout params of type `FrameLayout.LayoutParams`, or the cast throws.
     */
    public void setNormalSize(int normalWidth) {
        this.mNormalWidth = normalWidth;
        this.mNormalHeight = mNormalWidth * 9 / 16;

        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();

        ((FrameLayout.LayoutParams) layoutParams).width = this.mNormalWidth;
        ((FrameLayout.LayoutParams) layoutParams).height = this.mNormalHeight;

        this.setLayoutParams(layoutParams);
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // Only playing shows the pause icon, and every other state shows play.
        if (state == STATE_PLAYING) {
            ivPlay.setImageResource(R.drawable.ic_pause);
        } else if (state == 7) {
            ivPlay.setImageResource(R.drawable.ic_play);
        } else if (state == 6) {
            ivPlay.setImageResource(R.drawable.ic_play);
        } else {
            ivPlay.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * The title is visible only when `screen` is 1; `INVISIBLE` keeps its layout space in the
     * other modes.
     */
    @Override
    public void setUp(JZDataSource jzDataSource, int screen) {
        super.setUp(jzDataSource, screen);

        if (screen == 1) {
            titleTextView.setVisibility(VISIBLE);
        } else {
            titleTextView.setVisibility(INVISIBLE);
        }
    }

    /**
     * The base class handles the gesture first. The `ACTION_UP` branch only logs whether the
     * gesture was a seek or a volume change. The method always returns false, whatever the base
     * returned.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouch(v, event);
        int id = v.getId();
        if (id == cn.jzvd.R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (mChangePosition) {
                        Log.i(TAG, "Touch screen seek position");
                    }
                    if (mChangeVolume) {
                        Log.i(TAG, "Touch screen change volume");
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_video_player;
    }


    /**
     * Replaces the base handling. The reported `width` and `height` are ignored, and the texture
     * view is sized to its container instead; rotation is applied only when it is nonzero.
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (textureView != null) {
            if (videoRotation != 0) {
                textureView.setRotation(videoRotation);
            }
            textureView.setVideoSize(textureViewContainer.getWidth(), textureViewContainer.getHeight());
        }
    }

    /**
     * A saved progress of 0 means nothing is stored for this URL. When a position was saved, this
     * does not switch to playing, and `onSeekComplete` does so once a seek finishes.
     */
    @Override
    public void onPrepared() {
        super.onPrepared();
        //没有保存过进度时直接开始播放
        if (JZUtils.getSavedProgress(getContext(), jzDataSource.getCurrentUrl()) == 0) {
            onStatePlaying();
        }
    }

    /**
     * Does not call super. Any finished seek enters the playing state unless the player is paused
     * (5), so seeking while paused stays paused.
     */
    @Override
    public void onSeekComplete() {
        LogUtil.logLimit("[onSeekComplete]");
        if (state != 5) {
            onStatePlaying();
        }
    }

    @Override
    public void startVideo() {
        super.startVideo();
        LogUtil.logLimit("[startVideo]");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {//拖动进度条结束
        super.onStopTrackingTouch(seekBar);
        Log.i(TAG, "Seek position ");
    }

    /**
     * Rounded clipping is dropped so the video reaches the screen corners; `gotoScreenNormal`
     * restores it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void gotoScreenFullscreen() {//进入全屏
        super.gotoScreenFullscreen();
        Log.i(TAG, "goto Fullscreen");
        setOutlineProvider(null);
        setClipToOutline(false);
    }

    /**
     * Replaces the base implementation entirely. `getLast` on an empty list throws, so when no
     * container is recorded the method returns before changing anything.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void gotoScreenNormal() {//退出全屏
        Log.i(TAG, "quit Fullscreen");
        try {
            CONTAINER_LIST.getLast();
        } catch (Exception e) {
            return;
        }

        setOutlineProvider(new JzViewOutlineProvider(DisplayTool.dp2px(8)));
        setClipToOutline(true);
        gobakFullscreenTime = System.currentTimeMillis();//记录退出全屏的时间

        // A view can have only one parent, so it is taken out of the activity's decor view and the
        // last container is emptied before the view is added there.
        ViewGroup vg = (ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView();
        vg.removeView(this);
        CONTAINER_LIST.getLast().removeAllViews();

        if (mNormalWidth != 0 && mNormalHeight != 0) {
            CONTAINER_LIST.getLast().addView(this, new FrameLayout.LayoutParams(mNormalWidth, mNormalHeight));
        } else {
            CONTAINER_LIST.getLast().addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Drops a container entry, then restores the normal screen mode, the status bar, the
        // portrait `NORMAL_ORIENTATION` and the system UI.
        CONTAINER_LIST.pop();
        setScreenNormal();
        JZUtils.showStatusBar(getContext());
        JZUtils.setRequestedOrientation(getContext(), NORMAL_ORIENTATION);
        JZUtils.showSystemUI(getContext());
    }

    /**
     * `x` is an orientation code. Outside screen 1, RIGHT (3) locks `SCREEN_ORIENTATION_LANDSCAPE`
     * and LEFT (2) locks reverse landscape before going fullscreen. In screen 1, TOP locks
     * portrait and leaves through `backPress`. A BOTTOM reading only records itself, and TOP exits
     * only when the recorded code is neither TOP nor BOTTOM.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void autoFullscreen(float x) {
        // Acts only while playing or paused (5) and some player is current.
        if (CURRENT_JZVD != null && (state == STATE_PLAYING || state == 5)
        ) {
            if (screen != 1) {
                //直接横屏
                if (x == ORIENTATION_RIGHT && lastOrientation != ORIENTATION_RIGHT) {
                    FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    JZUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
                    lastOrientation = (int) x;
                    gotoScreenFullscreen();
                } else if (x == ORIENTATION_LEFT && lastOrientation != ORIENTATION_LEFT) {
                    FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    JZUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
                    lastOrientation = (int) x;
                    gotoScreenFullscreen();
                }
            } else {
                if (x == ORIENTATION_TOP && lastOrientation != ORIENTATION_TOP && lastOrientation != ORIENTATION_BOTTOM) {
                    FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    JZUtils.setRequestedOrientation(getContext(), FULLSCREEN_ORIENTATION);
                    lastOrientation = (int) x;
                    backPress();
                } else if (x == ORIENTATION_BOTTOM && lastOrientation != ORIENTATION_TOP && lastOrientation != ORIENTATION_BOTTOM) {
                    lastOrientation = (int) x;
                }
            }
        }
    }


    /**
     * Forwards every reading that passes the 2-second throttle to the current player's
     * `autoFullscreen`, including -1 for an unclear tilt.
     */
    public static class CustomSensorEventListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            float x = -sensorEvent.values[0];
            float y = -sensorEvent.values[1];
            float z = -sensorEvent.values[2];

            int orientation = -1;
            // Requires 4x² + 4y² ≥ z², so the in-plane part must be at least half the z part. For
            // example, x = 1, y = 1, z = 9 gives 8 < 81, which counts as lying flat and yields -1.
            if (2 * x * 2 * x + 2 * y * 2 * y >= z * z) {
                double atan = Math.atan2(-y, x);
                //弧度转角度
                int angle = Math.round((float) atan * 57.29578F);

                // Worked case: `values` = (0, 9.8, 0) gives x = 0 and y = -9.8, and atan2(9.8, 0)
                // is 90°, so the angle becomes 90 - 90 = 0, which is TOP. `values` = (9.8, 0, 0)
                // gives atan2(0, -9.8) = 180°, then -90, normalised to 270, which is RIGHT.
                angle = 90 - angle;
                while (angle >= 360) {
                    angle -= 360;
                }
                while (angle < 0) {
                    angle += 360;
                }

                // The bands are TOP 350..10, LEFT 80..100, BOTTOM 170..190 and RIGHT 260..280. Any
                // other angle stays -1, and autoFullscreen ignores it.
                if ((angle >= 0 && angle <= 0 + 10) || (angle >= 350 && angle <= 360)) {
                    orientation = ORIENTATION_TOP;
                } else if (angle >= 90 - 10 && angle <= 90 + 10) {
                    orientation = ORIENTATION_LEFT;
                } else if (angle >= 180 - 10 && angle <= 180 + 10) {
                    orientation = ORIENTATION_BOTTOM;
                } else if (angle >= 270 - 10 && angle <= 270 + 10) {
                    orientation = ORIENTATION_RIGHT;
                }
            } else {
                //平放状态，无法确定方向
                orientation = -1;
            }
            // Readings inside the 2-second window are dropped, not queued. The timestamp is reset
            // even when no player is current.
            if (System.currentTimeMillis() - Jzvd.lastAutoFullscreenTime > 2000) {
                if (Jzvd.CURRENT_JZVD != null) {
                    Jzvd.CURRENT_JZVD.autoFullscreen(orientation);
                }
                Jzvd.lastAutoFullscreenTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i(TAG, "click blank");
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    /**
     * Also reached from `onPrepared` and `onSeekComplete`, so listeners see `start` after each
     * seek as well.
     */
    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (mOnVideoPlayListener != null) {
            mOnVideoPlayListener.start();
        }

    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (mOnVideoPlayListener != null) {
            mOnVideoPlayListener.completeByDuration();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();

    }

    /**
     * Progress is reported as duration over duration, so listeners see the end position.
     */
    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        LogUtil.logLimit("onStateAutoComplete");
        if (mOnVideoPlayListener != null) {
            mOnVideoPlayListener.completeByDuration();
        }
        if (mOnVideoProgressListener != null) {
            mOnVideoProgressListener.onProgress(getDuration(), getDuration());
        }

    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }

    /**
     * Replaces the base `reset` without calling super.
     */
    @Override
    public void reset() {

        // The position is read and saved before onStateNormal and the release below, because after
        // those it can no longer be taken from a playing state. Only playing and paused (5) save
        // progress.
        if (state == STATE_PLAYING || state == 5) {
            long time = getCurrentPositionWhenPlaying();
            LogUtil.logLimit("reset" + "state=" + state);


            if (mOnVideoProgressListener != null) {
                mOnVideoProgressListener.onProgress(time, getDuration());
            }

            JZUtils.saveProgress(getContext(), jzDataSource.getCurrentUrl(), time);
        }

        // Stops timers and dialogs and returns to the normal state before the surface, audio
        // focus, keep-screen-on flag and media interface are released.
        cancelProgressTimer();
        dismissBrightnessDialog();
        dismissProgressDialog();
        dismissVolumeDialog();
        onStateNormal();


        textureViewContainer.removeAllViews();

        // `SAVED_SURFACE` is a static field shared by all players, so clearing it affects
        // whichever player uses it next.
        JZMediaInterface.SAVED_SURFACE = null;
        AudioManager mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        JZUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mediaInterface != null)
            mediaInterface.release();

        cancelDismissControlViewTimer();

        if (clarityPopWindow != null) {
            clarityPopWindow.dismiss();
        }
    }

    /**
     * The outline starts at 0,0 and has the size of the view's on-screen visible rectangle, with
     * the radius given to the constructor. For example, a 1080×607 view with 100 px scrolled off
     * screen gets a 1080×507 outline, so clipping also cuts that much from its bottom.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public class JzViewOutlineProvider extends ViewOutlineProvider {
        private float mRadius;

        public JzViewOutlineProvider(float radius) {
            this.mRadius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            outline.setRoundRect(new Rect(0, 0, rect.right - rect.left,
                    rect.bottom - rect.top), mRadius);
        }
    }

    /**
     * A null or empty `path` calls `callback` at once and starts no task. Only the first call
     * starts a task; later calls while the field is set do nothing, not even the callback, until
     * `releaseThumbnailTask` clears it. `callback` must not be null, and it runs even when no
     * frame was read.
     */
    public void setThumbImage(final String path, final ThumbImageCallback callback) {
        if (TextUtils.isEmpty(path)) {
            callback.callback();
            return;
        }
        if (mVideoThumbnailTask == null) {
            mVideoThumbnailTask = new VideoThumbnailTask(new VideoThumbnailTask.Callback() {
                @Override
                public void callback(Bitmap bitmap) {
                    callback.callback();
                    if (bitmap == null) return;
                    thumbImageView.setImageBitmap(bitmap);
                }
            });
            mVideoThumbnailTask.execute(path);
        }
    }

    /**
     * Under the `AsyncTask` contract, a cancelled task delivers no `onPostExecute`, so neither
     * callback runs. Clearing the field lets `setThumbImage` start a new task.
     */
    public void releaseThumbnailTask() {
        if (mVideoThumbnailTask != null) {
            mVideoThumbnailTask.cancel(true);
            mVideoThumbnailTask = null;
        }
    }

    public interface ThumbImageCallback {
        void callback();
    }

    /**
     * The frame is read in `doInBackground` on a worker thread, and `onPostExecute` hands the
     * result to the callback on the main thread.
     */
    static class VideoThumbnailTask extends AsyncTask<String, Integer, Bitmap> {

        private Callback callback;

        public VideoThumbnailTask(Callback callback) {
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            String path = strings[0];
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                Map<String, String> map = new HashMap<>();
                // The overload that takes a header map is used, and an empty map sends no headers.
                // Any failure here ends the task with a null bitmap, which the callback ignores.
                retriever.setDataSource(path, map);
            } catch (Exception e) {
                if (retriever != null) {
                    try { retriever.release(); } catch (Exception ignored) { }
                }
                return null;
            }
            // Takes a representative frame chosen by the retriever; this can be null, which the
            // callback also ignores.
            Bitmap bitmap = retriever.getFrameAtTime();
            // release() declares IOException from API 29 on.
            try { retriever.release(); } catch (Exception ignored) { }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (callback != null) {
                callback.callback(bitmap);
            }
            cancel(true);
        }

        public interface Callback {
            void callback(Bitmap bitmap);
        }
    }

}
