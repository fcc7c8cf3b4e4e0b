/*
 * Plays a course's video beside its task sheet, measures how long the video is actually watched,
 * and offers review and sharing once the course is complete. inCreate reads the course, community
 * id and type from the intent, sets the bottom buttons and asks the presenter for the course
 * details; loadData then sets up the player, its resume position and the task sheet. The play
 * listener adds watched time into realTime, and each progress callback sends position, realTime
 * and duration to SyncVideoProgressTask. The accelerometer listener and the player follow the
 * activity's resume and pause. Videos are released on destroy and before leaving for another
 * screen.
 */
package com.lornebex.selnevia.activity.community;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.selnevia.frame.data.bean.CommunityCourseBean;
import com.selnevia.frame.data.net.response.ResponseTestGuideInfo;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.htmltxt.HtmlUtil;
import com.selnevia.frame.util.video.VideoPlayer;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.record.bean.FunctionBean;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.model.task.SyncVideoProgressTask;
import com.lornebex.selnevia.presenter.community.CourseReviewPresenter;

public class CourseReviewActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    @BindView(R.id.tv_task_sheet)
    TextView tvTaskSheet;
    @BindView(R.id.fl_not_done)
    FrameLayout flNotDone;
    @BindView(R.id.rl_review)
    RelativeLayout rlReview;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.ll_bottom_btn)
    LinearLayout llBottomBtn;

    private CommunityCourseBean mCommunityCourseBean;

    /**
     * Registered only between onResume and onPause, so the sensor does not run while the screen is
     * hidden.
     */
    private SensorManager mSensorManager;
    private VideoPlayer.CustomSensorEventListener mSensorEventListener;
    private String mCommunityId;
    private int mCommunityType;
    private CourseReviewPresenter mCourseReviewPresenter;

    /**
     * Set at the first play and never cleared; progress is not synced until it has a value.
     */
    private String mVideoStartPlayTime;
    /**
     * Wall-clock millis at which the current play segment began, or 0 when no segment is open;
     * realTime sums the closed segments.
     */
    private long videoStartPlayTime = 0L;
    private long realTime = 0L;


    @Override
    public void inCreate(Bundle savedInstanceState) {
        // COMMUNITY_COURSE must be present; its bookId, resourceContentsId, name, orderNo and
        // completion state drive the rest of the screen.
        mCommunityCourseBean = (CommunityCourseBean) getIntent().getExtras().getSerializable("COMMUNITY_COURSE");
        tvTitle.setText(mCommunityCourseBean.name);
        mCommunityId = getIntentData("COMMUNITY_ID", "");
        // Fall back to an empty community id and a type of -1 when the intent omits them.
        mCommunityType = getIntentData("COMMUNITY_TYPE", -1);
        // The second argument is true when orderNo is above 1; showBottomBtn only logs it.
        showBottomBtn(mCommunityCourseBean.isComplete(), mCommunityCourseBean.orderNo > 1);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new VideoPlayer.CustomSensorEventListener();
        // initData needs mCourseReviewPresenter, so bindPresenter must have run earlier.
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //获得加速度传感器
        Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //允许监听 加速度
        mSensorManager.registerListener(mSensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mSensorManager.unregisterListener(mSensorEventListener);
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing all videos stops playback so the player does not outlive the screen.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles back, for example to leave full screen, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public <T> void loadData(T data) {
        if (data instanceof ResponseTestGuideInfo) {
            ResponseTestGuideInfo itemResult = (ResponseTestGuideInfo) data;
            videoPlayer.setThumbImage(itemResult.data.videoUrl, new VideoPlayer.ThumbImageCallback() {
                @Override
                public void callback() {
                    // The null check covers the callback arriving after the views were unbound.
                    if (stateLayout != null)
                        stateLayout.showDataLayout();
                }
            });
            videoPlayer.setUp(itemResult.data.videoUrl, itemResult.data.name);
            // Playback resumes from the position the server returned.
            videoPlayer.setCurrentProgress(itemResult.data.times);
            LogUtil.logLimit("" + itemResult.data.taskDetail);
            HtmlUtil.format(itemResult.data.taskDetail, getAct(), tvTaskSheet);
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_course_review;
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        tvTitle.setText("课程回顾");
        videoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the normal size is
                // taken once, from the player's measured width.
                videoPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                videoPlayer.setNormalSize(videoPlayer.getWidth());
            }
        });
        videoPlayer.setOnVideoPlayListener(new VideoPlayer.OnVideoPlayListener() {
            @Override
            public void start() {
                if (TextUtils.isEmpty(mVideoStartPlayTime)) mVideoStartPlayTime = FunctionBean.getDate();
                //累加自上次开始播放以来的时长
                if (videoStartPlayTime > 0) {
                    // Each start closes the open segment: if the last start was at 10000 ms and
                    // this one is at 25000 ms, realTime grows by 15000.
                    realTime += (System.currentTimeMillis() - videoStartPlayTime);
                }
                videoStartPlayTime = System.currentTimeMillis();
            }

            @Override
            public void completeByDuration() {
                //累加自上次开始播放以来的时长
                if (videoStartPlayTime > 0) {
                    realTime += (System.currentTimeMillis() - videoStartPlayTime);
                }
                // Resetting to 0 closes the segment, so the next start adds nothing for the time
                // between completion and replay.
                videoStartPlayTime = 0L;
            }
        });
        videoPlayer.setOnVideoProgressListener(new VideoPlayer.OnVideoProgressListener() {
            @Override
            public void onProgress(long progress, long duration) {
                // Nothing is synced before the first start or for a negative position.
                if (TextUtils.isEmpty(mVideoStartPlayTime) || progress < 0) return;
                //实际播放时长不超过视频总时长
                if (realTime > duration) {
                    // Example: a realTime of 130 against a duration of 120 is clamped to 120
                    // before sending, and the field keeps the clamped value.
                    realTime = duration;
                }
                SyncVideoProgressTask.getInstance().syncVideoProgress(mCommunityCourseBean.bookId, mCommunityCourseBean.resourceContentsId, progress, realTime, duration, mCommunityId);
            }
        });
        bindClick(R.id.iv_title_back);
        bindStateLayout(stateLayout);
        // Loading stays visible until the thumbnail callback in loadData shows the data layout;
        // retry reissues the same info request.
        stateLayout.showLoadingLayout();
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                initData();
            }
        });
    }

    private void initData() {
        mCourseReviewPresenter.getInfo(mCommunityCourseBean.resourceContentsId, mCommunityId);
    }

    private void showBottomBtn(boolean isFinish, boolean haveHistoryGoodWork) {
        LogUtil.logLimit("showBottomBtn " + isFinish + ", haveHistoryGoodWork " + haveHistoryGoodWork);
        // Completed courses show the review and share buttons and bind their clicks; unfinished
        // ones show the not-done panel instead, and those clicks are never bound.
        if (isFinish) {
            llBottomBtn.setVisibility(View.VISIBLE);
            bindClick(R.id.ll_review, R.id.ll_share);
            flNotDone.setVisibility(View.GONE);
        } else {
            llBottomBtn.setVisibility(View.GONE);
            flNotDone.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void bindPresenter() {
        mCourseReviewPresenter = new CourseReviewPresenter(this);
        addPresenters(mCourseReviewPresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ll_review:
                // Playback is paused and all videos are released before the next screen opens, so
                // audio does not carry on behind it.
                JzvdStd.goOnPlayOnPause();
                Jzvd.releaseAllVideos();
                mCourseReviewPresenter.transToAnswerReviewActivity(mCommunityId, mCommunityCourseBean.bookId, mCommunityCourseBean.resourceContentsId, mCommunityCourseBean.name);
                break;
            case R.id.ll_share:
                JzvdStd.goOnPlayOnPause();
                Jzvd.releaseAllVideos();
                mCourseReviewPresenter.transToHistoryWorkShareActivity(mCommunityId, mCommunityCourseBean.bookId, mCommunityCourseBean.resourceContentsId);
                break;
        }
    }
}
