/*
 * Shows the guide page for one challenge checkpoint: a video, a formatted task sheet and a button
 * that starts the challenge. inCreate registers for EventBus messages, reads the "TRANS" bean from
 * the intent, shows either the challenge entry or the already-passed label, and asks the presenter
 * for the guide info. The presenter's result reaches loadData, which sets up the player and the
 * text. The play listeners add up actual watch time in realTime across play segments, and each
 * progress callback writes a log entry and syncs that total. EventBus messages lower the remaining
 * challenge count or close the page. The accelerometer listener is registered only between
 * onResume and onPause.
 */
package com.lornebex.selnevia.activity.selfstudy;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.selnevia.frame.data.bean.CheckPointTransBean;
import com.selnevia.frame.data.net.response.ResponseTestGuideInfo;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.GsonUtil;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.util.htmltxt.HtmlUtil;
import com.selnevia.frame.util.video.VideoPlayer;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.record.LogWriter;
import com.lornebex.record.bean.FuncChallengeClickBean;
import com.lornebex.record.bean.FuncVideoPlayBean;
import com.lornebex.record.bean.FunctionBean;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.model.task.SyncVideoProgressTask;
import com.lornebex.selnevia.presenter.selfstudy.TestGuidePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestGuideActivity extends BaseActivity {
    private TestGuidePresenter mGuidePresenter;

    private CheckPointTransBean mCheckPointTransBean;

    private SensorManager mSensorManager;
    private VideoPlayer.CustomSensorEventListener mCustomSensorEventListener;
    /**
     * 0 means no play segment is being timed. Otherwise it holds the System.currentTimeMillis()
     * value at which the current segment started.
     */
    private long videoStartPlayTime = 0; //视频开始播放的时间
    /**
     * Accumulated milliseconds of playback, summed over every finished segment.
     */
    private long realTime = 0; //视频实际播放时长
    /**
     * Set once, on the first start. While it is empty, progress callbacks report nothing.
     */
    private String mVideoStartPlayTime; //视频播放的日期 用于记录数据存储到上报的时候用

    @BindView(R.id.rl_challenge)
    RelativeLayout rlChallenge;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_task_sheet)
    TextView tvTaskSheet;
    @BindView(R.id.tv_had_pass)
    TextView tvHadPass;
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;

    @Override
    public int getRootViewID() {
        return R.layout.activity_test_guide;
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so this activity receives messages for its
        // whole lifetime.
        EventBus.getDefault().register(this);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mCustomSensorEventListener = new VideoPlayer.CustomSensorEventListener();
        // initData calls mGuidePresenter, so bindPresenter must already have run by this point.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取数据
        mCheckPointTransBean = (CheckPointTransBean) getIntent().getExtras().getSerializable("TRANS");
        // Defaults to false when the extra is absent, which shows the challenge entry.
        boolean hadPass = getIntentData("HAD_PASS", false);
        if (hadPass) {
            rlChallenge.setVisibility(View.GONE);
            tvHadPass.setVisibility(View.VISIBLE);
        } else {
            rlChallenge.setVisibility(View.VISIBLE);
            tvHadPass.setVisibility(View.GONE);
            // The text and its container both go through bindDelayClick with 5 * 1000L = 5000 ms,
            // and both ids reach the same case in onClick.
            bindDelayClick(5 * 1000L, R.id.tv_challenge, R.id.rl_challenge);
        }
        // Clears the title until loadData puts in the fetched name.
        tvTitle.setText("");
        // initData also serves as the retry handler, so a retry reads the intent again and fetches
        // again.
        mGuidePresenter.getInfo(mCheckPointTransBean.resourceId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.what) {
            case 205:
                // Message 205 uses up one attempt. The clamp keeps the count at 0 or above, for
                // example 0 → -1 → 0, and the onClick check treats 0 as no attempts left.
                mCheckPointTransBean.challengeTimes--;
                if (mCheckPointTransBean.challengeTimes < 0)
                    mCheckPointTransBean.challengeTimes = 0;
                break;
            case 204:
                // Message 204 closes this page through the presenter.
                mGuidePresenter.finishTheAct();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Registered on every resume and removed on every pause, so sensor events only arrive
        // while the page is in the foreground.
        mSensorManager.registerListener(mCustomSensorEventListener
                , sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Resumes the player that onPause paused.
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(mCustomSensorEventListener);
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // If the video player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public <T> void loadData(T data) {
        // Any other data type is ignored.
        if (data instanceof ResponseTestGuideInfo) {
            ResponseTestGuideInfo responseTestGuideInfo = (ResponseTestGuideInfo) data;
            videoPlayer.setThumbImage(responseTestGuideInfo.data.videoUrl, new VideoPlayer.ThumbImageCallback() {
                @Override
                public void callback() {
                    // The null check guards a callback that arrives after the view field has been
                    // cleared. The loading layout shown in initView stays up until this runs.
                    if (stateLayout != null)
                        stateLayout.showDataLayout();
                }
            });
            videoPlayer.setUp(responseTestGuideInfo.data.videoUrl, responseTestGuideInfo.data.name);
            // Starts playback from the stored progress value in data.times.
            videoPlayer.setCurrentProgress(responseTestGuideInfo.data.times);
            HtmlUtil.format(responseTestGuideInfo.data.taskDetail, getAct(), tvTaskSheet);
            tvTitle.setText(responseTestGuideInfo.data.name);
        }
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        videoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the size is set from a single layout pass only.
                videoPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Waits for layout because the width is 0 until the view has been measured.
                videoPlayer.setNormalSize(videoPlayer.getWidth());
            }
        });

        videoPlayer.setOnVideoPlayListener(new VideoPlayer.OnVideoPlayListener() {
            @Override
            public void start() {
                //1 记录播放开始时间
                if (TextUtils.isEmpty(mVideoStartPlayTime)) {
                    mVideoStartPlayTime = FunctionBean.getDate();
                }
                //2 结束这次播放时长
                if (videoStartPlayTime > 0) {
                    // If start fires while a segment is still being timed, the open segment is
                    // closed first. Example: timing began at 1000 and start fires at 4000, so
                    // realTime grows by 3000 and timing restarts at 4000.
                    realTime += (System.currentTimeMillis() - videoStartPlayTime);
                }
                //3 开始计数
                videoStartPlayTime = System.currentTimeMillis();
                //4 更新书架排序
                mGuidePresenter.putBookShelfOrderNo(mCheckPointTransBean.bookId);
            }

            @Override
            public void completeByDuration() {
                //1 结束这次播放时长
                if (videoStartPlayTime > 0) {
                    realTime += (System.currentTimeMillis() - videoStartPlayTime);
                }
                //2 停止计数
                videoStartPlayTime = 0;
            }
        });

        videoPlayer.setOnVideoProgressListener(new VideoPlayer.OnVideoProgressListener() {
            @Override
            public void onProgress(long progress, long duration) {
                // Reports only after playback has started at least once and when the progress
                // value is not negative.
                if (!TextUtils.isEmpty(mVideoStartPlayTime) && progress >= 0) {
                    // Keeps the reported watch time from going past the video length. Example:
                    // realTime 125000 with duration 120000 becomes 120000.
                    if (realTime > duration) {
                        realTime = duration;
                    }
                    // The book id goes into the parameter named mCatalogId, and the same totals
                    // are synced right after.
                    logVideoPlayTime(mCheckPointTransBean.bookId, mCheckPointTransBean.resourceId, mVideoStartPlayTime, realTime);
                    SyncVideoProgressTask.getInstance().syncVideoProgress(mCheckPointTransBean.bookId, mCheckPointTransBean.resourceId,
                            progress, realTime, duration);
                }
            }
        });

        bindClick(R.id.iv_title_back);

        // Loading starts here. The thumbnail callback in loadData switches the layout to data.
        stateLayout.enableTransparentLoadingView(false);
        bindStateLayout(stateLayout);
        stateLayout.showLoadingLayout();
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                initData();
            }
        });
    }

    /**
     * 播放记录
     */
    public void logVideoPlayTime(String mCatalogId, String mResourceId, String mVideoStartPlayTime, long realTime) {
        // The end date is the date at the moment of each log call, so every progress callback
        // writes a fresh entry.
        FuncVideoPlayBean playBean = new FuncVideoPlayBean(mCatalogId, mResourceId, mVideoStartPlayTime, FunctionBean.getDate(), realTime);
        LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(playBean));
    }


    @Override
    public void bindPresenter() {
        mGuidePresenter = new TestGuidePresenter(this);
        addPresenters(mGuidePresenter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                mGuidePresenter.finishTheAct();
                break;
            case R.id.tv_challenge:
            case R.id.rl_challenge://点击去闯关
                // Blocks the challenge once no attempts are left. The count is lowered only by
                // message 205, not here.
                if (mCheckPointTransBean.challengeTimes <= 0) {
                    mGuidePresenter.showToast("今日挑战次数达到极限，请明天再来吧！");
                } else {
                    //停止视频
                    JzvdStd.goOnPlayOnPause();
                    Jzvd.releaseAllVideos();

                    //统计挑战
                    FuncChallengeClickBean challengeClickBean = new FuncChallengeClickBean(mCheckPointTransBean.bookId, mCheckPointTransBean.resourceId);
                    LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(challengeClickBean));
                    mGuidePresenter.putBookShelfOrderNo(mCheckPointTransBean.bookId);
                    mGuidePresenter.challenge(mCheckPointTransBean);
                }
                break;
        }
    }
}
