/*
 * Plays a community course's guide video, shows its task text, and offers a challenge button plus,
 * for later lessons, a share button. inCreate reads the course bean and community id from the
 * intent and asks the presenter for the guide info; loadData receives it, sets up the player and
 * text, and reveals the bottom buttons. Player callbacks add up the time actually watched and pass
 * it, with the playback position, to SyncVideoProgressTask. The accelerometer listener and the
 * player follow onResume and onPause, and the EventBus subscription lasts from inCreate to
 * onDestroy.
 */
package com.lornebex.selnevia.activity.community;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.selnevia.frame.data.bean.CommunityCourseBean;
import com.selnevia.frame.data.bean.TestGuideBean;
import com.selnevia.frame.data.net.response.ResponseTestGuideInfo;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.GsonUtil;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.util.htmltxt.HtmlUtil;
import com.selnevia.frame.util.video.VideoPlayer;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.selnevia.frame.widget.toast.UIBindToast;
import com.lornebex.record.LogWriter;
import com.lornebex.record.bean.FuncResourceChallengeBean;
import com.lornebex.record.bean.FunctionBean;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.model.task.SyncVideoProgressTask;
import com.lornebex.selnevia.presenter.community.CourseGuidePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseGuideActivity extends BaseActivity {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    @BindView(R.id.tv_task_sheet)
    TextView tvTaskSheet;
    @BindView(R.id.rl_challenge)
    RelativeLayout rlChallenge;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.ll_bottom_btn)
    LinearLayout llBottomBtn;

    private CourseGuidePresenter mCourseGuidePresenter;
    private CommunityCourseBean mCommunityCourseBean;
    private String mCommunityId;
    private int mCommunityType;
    private int mFromCommunityIndex;//key值为FROM_COMMUNITY_INDEX

    /**
     * Set by loadData and read by the challenge click; that click is bound only after this is set.
     */
    private TestGuideBean mTestGuideBean;
    /**
     * mVideoStartPlayTime holds the date text from the first play start and stays non-empty
     * afterward, which gates progress syncing. realTime sums watched milliseconds across play
     * segments, and videoStartPlayTime marks the start of the open segment, or is 0 when none is
     * open.
     */
    private String mVideoStartPlayTime;
    private long realTime = 0;
    private long videoStartPlayTime = 0;

    private SensorManager mSensorManager;
    private VideoPlayer.CustomSensorEventListener mSensorEventListener;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // The course bean is required: its name titles the screen and its ids drive every request
        // and progress sync.
        mCommunityCourseBean = (CommunityCourseBean) getIntent().getExtras().getSerializable("COMMUNITY_COURSE");
        tvTitle.setText(mCommunityCourseBean.name);
        mCommunityId = getIntentData("COMMUNITY_ID", "");
        mCommunityType = getIntentData("COMMUNITY_TYPE", -1);
        mFromCommunityIndex = getIntentData("FROM_COMMUNITY_INDEX", 0);


        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new VideoPlayer.CustomSensorEventListener();

        initData();

        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread; an event whose what is 501 closes this screen, and all others are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            case 501:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the accelerometer is only listened to
        // while the screen is in the foreground.
        Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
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
        // Releases the player and drops the EventBus registration made in inCreate, so a destroyed
        // activity gets no further events.
        Jzvd.releaseAllVideos();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example to leave full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {

            return;
        }

        super.onBackPressed();
    }

    @Override
    public <T> void loadData(T data) {
        if (data instanceof ResponseTestGuideInfo) {
            ResponseTestGuideInfo guideInfo = (ResponseTestGuideInfo) data;
            mTestGuideBean = guideInfo.data;

            // The data layout appears only when the thumbnail callback fires, so the loading state
            // from initView lasts until then; the null check covers a callback that arrives after
            // the view fields were cleared.
            videoPlayer.setThumbImage(guideInfo.data.videoUrl, new VideoPlayer.ThumbImageCallback() {
                @Override
                public void callback() {
                    if (stateLayout != null) {
                        stateLayout.showDataLayout();
                    }
                }
            });

            videoPlayer.setUp(guideInfo.data.videoUrl, guideInfo.data.name);

            // The times value from the guide info becomes the player's current progress.
            videoPlayer.setCurrentProgress(guideInfo.data.times);

            LogUtil.logLimit("" + guideInfo.data.taskDetail);
            HtmlUtil.format(guideInfo.data.taskDetail, getAct(), tvTaskSheet);

            // An orderNo above 1 adds the share button: orderNo 1 shows only challenge, while
            // orderNo 2 shows both.
            notifyBottomButton(guideInfo.data.orderNo > 1);
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);

        // The width is 0 until the first layout pass, so the listener waits for it, removes itself
        // so it runs once, and sizes the player from the measured width.
        videoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                videoPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                videoPlayer.setNormalSize(videoPlayer.getWidth());
            }
        });

        videoPlayer.setOnVideoPlayListener(new VideoPlayer.OnVideoPlayListener() {
            @Override
            public void start() {
                // Each start closes any open segment into realTime and opens a new one. Example:
                // starts at 1000 and 4000 ms add 3000 to realTime, and 4000 becomes the new
                // segment start.
                if (TextUtils.isEmpty(mVideoStartPlayTime)) {
                    mVideoStartPlayTime = FunctionBean.getDate();
                }
                if (videoStartPlayTime > 0) {
                    realTime += (System.currentTimeMillis() - videoStartPlayTime);
                }
                videoStartPlayTime = System.currentTimeMillis();
            }

            @Override
            public void completeByDuration() {
                // Closes the open segment and sets its start to 0, so the next start adds nothing
                // for the time in between.
                if (videoStartPlayTime > 0) {
                    realTime += (System.currentTimeMillis() - videoStartPlayTime);
                }
                videoStartPlayTime = 0;
            }
        });

        videoPlayer.setOnVideoProgressListener(new VideoPlayer.OnVideoProgressListener() {
            @Override
            public void onProgress(long pro, long total) {
                // Nothing syncs before the first play start or for a negative position. realTime
                // is capped at total before sending, so with realTime 130000 and total 120000 the
                // value sent is 120000.
                if (!TextUtils.isEmpty(mVideoStartPlayTime) && pro >= 0) {
                    if (realTime > total)
                        realTime = total;
                    SyncVideoProgressTask.getInstance().syncVideoProgress(
                            mCommunityCourseBean.bookId,
                            mCommunityCourseBean.resourceContentsId,
                            pro, realTime, total, mCommunityId);

                }
            }
        });

        bindStateLayout(stateLayout);
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                initData();
            }
        });
        // The loading state stays until the thumbnail callback in loadData; retry repeats the
        // request.
        stateLayout.showLoadingLayout();

        bindClick(R.id.iv_title_back);
    }

    private void initData() {
        mCourseGuidePresenter.getInfo(mCommunityCourseBean.resourceContentsId, mCommunityId);
    }

    /**
     * Called from loadData; bindClick gets only the ids of the buttons made visible here.
     */
    private void notifyBottomButton(boolean needShare) {
        LogUtil.logLimit("notifyBottomButton " + needShare);
        llBottomBtn.setVisibility(View.VISIBLE);
        rlChallenge.setVisibility(View.VISIBLE);
        if (needShare) {
            rlShare.setVisibility(View.VISIBLE);
            bindClick(R.id.rl_challenge, R.id.rl_share);
        } else {
            rlShare.setVisibility(View.GONE);
            bindClick(R.id.rl_challenge);
        }
    }

    @Override
    public void bindPresenter() {
        mCourseGuidePresenter = new CourseGuidePresenter(this);
        addPresenters(mCourseGuidePresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_challenge:
                // Outside the answer window a toast shows the begin and end times and nothing else
                // happens.
                if (!mTestGuideBean.canAnswer()) {
                    UIBindToast.instance(getAct()).showToast(String.format("答题时间为%1$s~%2$s", mTestGuideBean.answerBeginTime, mTestGuideBean.answerEndTIme));
                    return;
                }
                // Playback is paused and released before moving to the challenge screen, so the
                // video does not keep playing behind it.
                JzvdStd.goOnPlayOnPause();
                Jzvd.releaseAllVideos();
                mCourseGuidePresenter.transToQuestionChallengeActivity(mCommunityCourseBean, mCommunityId, mCommunityType);

                // After navigating, a record of the community id, resource id and book id is
                // written as JSON under the "ZD-FUN-" tag.
                FuncResourceChallengeBean funcResourceChallengeBean = new FuncResourceChallengeBean(mCommunityId, mCommunityCourseBean.resourceContentsId, mCommunityCourseBean.bookId);
                LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(funcResourceChallengeBean));
                break;
            case R.id.rl_share:
                // The same release happens before moving to the share screen.
                JzvdStd.goOnPlayOnPause();
                Jzvd.releaseAllVideos();
                mCourseGuidePresenter.transToHistoryWorkShareActivity(mCommunityId, mCommunityCourseBean.bookId, mCommunityCourseBean.resourceContentsId);
                break;
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_course_guide;
    }

}
