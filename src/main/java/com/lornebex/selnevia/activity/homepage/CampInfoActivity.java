/*
 * Shows one reading camp's details, fetched by the id passed in the intent. inCreate shows the
 * loading state and asks CampInfoPresenter for the data, and loadData hands the
 * ResponseSignUpCampInfo to setData, which fills in the video or cover image, the two HTML text
 * sections and the footer. The screen has two tabs: changeTab restyles the headers, changeView
 * swaps the two content blocks, and every shown call passes both the same index. The video player
 * follows the lifecycle: the accelerometer listener and playback resume and pause in pairs, videos
 * are released in onDestroy, and back presses go to the player first. An EventBus subscription
 * lets other screens trigger a reload; it is registered in inCreate and removed in onDestroy.
 */
package com.lornebex.selnevia.activity.homepage;

import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnevia.frame.data.bean.SignUpCampInfo;
import com.selnevia.frame.data.net.response.ResponseSignUpCampInfo;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.GsonUtil;
import com.selnevia.frame.util.LogUtil;
import com.selnevia.frame.util.eventbus.MessageEvent;
import com.selnevia.frame.util.htmltxt.HtmlUtil;
import com.selnevia.frame.util.video.VideoPlayer;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.record.LogWriter;
import com.lornebex.record.bean.FuncHomepageCampSignUpBean;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.homepage.CampInfoPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CampInfoActivity extends BaseActivity {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    @BindView(R.id.tv_camp_info)
    TextView tvCampInfo;
    @BindView(R.id.view_line_camp_info)
    View vLineCampInfo;
    @BindView(R.id.tv_camp_book_chapter)
    TextView tvCampBookChapters;
    @BindView(R.id.view_line_camp_book_chapter)
    View vLineCampBookChapters;
    @BindView(R.id.ll_camp_info)
    LinearLayout llCampInfo;
    @BindView(R.id.tv_camp_info_content)
    TextView tvCampInfoContent;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_student_old)
    TextView tvStudentYearsOld;
    @BindView(R.id.ll_book_chapters)
    LinearLayout llBookChapters;
    @BindView(R.id.tv_camp_info_book_chapters)
    TextView tvCampInfoChapters;
    @BindView(R.id.riv_cover)
    ImageView rivCover;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.fl_video_player)
    FrameLayout flVideoPlayer;
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    @BindView(R.id.tv_end_line)
    TextView tvEndLine;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Created in bindPresenter. init dereferences it, so calling init before bindPresenter has run
     * would throw a NullPointerException.
     */
    private CampInfoPresenter mCampInfoPresenter;
    /**
     * Camp id read from the intent extra "ID", with an empty string as the default. It is sent
     * with every data request, with the sign-up hand-off and with the log entry.
     */
    private String mCampId;
    private SensorManager mSensorManager;
    /**
     * VideoPlayer's accelerometer listener. It is registered only between onResume and onPause.
     */
    private VideoPlayer.CustomSensorEventListener mSensorEventListener;

    @Override
    public int getRootViewID() {
        return R.layout.activity_camp_info;
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        mCampId = getIntentData("ID", "");

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorEventListener = new VideoPlayer.CustomSensorEventListener();

        // Loading stays visible until setData shows the data layout. That happens at once for a
        // cover image, but only when the thumbnail callback fires for a video.
        stateLayout.showLoadingLayout();
        init();
        // The screen opens on the camp info tab with its content block visible.
        changeTab(0);
        changeView(0);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only what == 600 reloads through init. Every other event is ignored. Delivery is on the
        // main thread, as the annotation requires.
        switch (messageEvent.what) {
            case 600:
                init();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered on each resume and removed on each pause, so the sensor is
        // not read while the screen is paused.
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener,
                sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Resumes whatever the player was playing before onPause.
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
        // Releases the player before the subscription is dropped, so no video keeps playing after
        // the screen is destroyed.
        Jzvd.releaseAllVideos();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // If the player consumes the back press, for example to leave full screen, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public <T> void loadData(T t) {
        // Responses of any other type are ignored.
        if (t instanceof ResponseSignUpCampInfo) {
            ResponseSignUpCampInfo responseSignUpCampInfo = (ResponseSignUpCampInfo) t;
            setData(responseSignUpCampInfo.data);
        }

    }

    /**
     * A non-empty attaUrl selects the video branch: the player frame replaces the cover image, and
     * the data layout appears only from the thumbnail callback. That callback checks stateLayout
     * for null, because unbind may already have cleared it. Otherwise Glide loads the cover, falls
     * back to the empty-list drawable on error, and the data layout is shown at once.
     */
    private void setData(SignUpCampInfo data) {
        //视频
        if (!TextUtils.isEmpty(data.attaUrl)) {
            flVideoPlayer.setVisibility(View.VISIBLE);
            rivCover.setVisibility(View.GONE);
            videoPlayer.setThumbImage(data.attaUrl, new VideoPlayer.ThumbImageCallback() {
                @Override
                public void callback() {
                    LogUtil.logLimit("[setThumbImage] [callback]");
                    if (stateLayout != null) stateLayout.showDataLayout();
                }
            });
            videoPlayer.setUp(data.attaUrl, data.communityName);
        } else {
            flVideoPlayer.setVisibility(View.GONE);
            rivCover.setVisibility(View.VISIBLE);
            Glide.with(getAct()).load(data.coverUrl)
                    .apply(new RequestOptions().error(R.drawable.ic_camp_list_empty_icon)).into(rivCover);
            if (stateLayout != null) stateLayout.showDataLayout();
        }

        //营地信息
        HtmlUtil.format(data.communityInfo, getAct(), tvCampInfoContent);
        tvTeacher.setText(data.communityTeach);
        tvStudentYearsOld.setText(data.ageGroup);

        //阅读章节
        HtmlUtil.format(data.resourceInfo, getAct(), tvCampInfoChapters);

        // applyStatus 1 shows the end line in place of the submit button. Any other value,
        // including 0, shows the submit button.
        if (data.applyStatus == 1) {
            tvEndLine.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.GONE);
        } else {
            tvEndLine.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        // The player's normal width is set once, after the first layout pass. The listener removes
        // itself so that later layouts do not run it again. Example: if dp2px(38) is 114 px on a
        // 1080 px wide screen, the width is 966 px.
        videoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //布局完成之后进行计算
                        videoPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        videoPlayer.setNormalSize(ScreenTool.getScreenWidth() - DisplayTool.dp2px(38));
                    }
                }
        );
        ((TextView) get(R.id.tv_title)).setText("阅读营地详情");
        bindStateLayout(stateLayout);
        // Retry switches back to the loading state before requesting again, so the error layout
        // does not linger while the request runs.
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                stateLayout.showLoadingLayout();
                init();
            }
        });
        // The back arrow, both tab headers and the submit button are all routed to onClick.
        bindClick(R.id.iv_title_back, R.id.rl_camp_info, R.id.rl_camp_book_chapter, R.id.tv_submit);
    }

    /**
     * Index 0 highlights the camp info header (theme color, bold, underline shown) and dims the
     * book chapter header. Any other index does the reverse.
     */
    private void changeTab(int i) {
        if (i == 0) {
            tvCampInfo.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
            vLineCampInfo.setVisibility(View.VISIBLE);
            tvCampInfo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tvCampBookChapters.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
            vLineCampBookChapters.setVisibility(View.GONE);
            tvCampBookChapters.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            tvCampInfo.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
            vLineCampInfo.setVisibility(View.GONE);
            tvCampInfo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            tvCampBookChapters.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
            vLineCampBookChapters.setVisibility(View.VISIBLE);
            tvCampBookChapters.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * 获取营地内容
     */
    private void init() {
        mCampInfoPresenter.getCommunitySignUpInfo(mCampId);
    }

    /**
     * Index 0 shows the info block and any other index shows the chapters block. The scroll reset
     * is posted rather than run inline, so it runs on a later pass of the message loop, after the
     * new block has been laid out.
     */
    private void changeView(int i) {
        if (i == 0) {
            llCampInfo.setVisibility(View.VISIBLE);
            llBookChapters.setVisibility(View.GONE);
        } else {
            llCampInfo.setVisibility(View.GONE);
            llBookChapters.setVisibility(View.VISIBLE);
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void bindPresenter() {
        mCampInfoPresenter = new CampInfoPresenter(this);
        addPresenters(mCampInfoPresenter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_camp_info:
                changeTab(0);
                changeView(0);
                break;
            case R.id.rl_camp_book_chapter:
                changeTab(1);
                changeView(1);
                break;
            // Passes the camp id to the presenter to open sign-up, then writes a "ZD-FUN-" log
            // entry holding the id as JSON.
            case R.id.tv_submit:
                mCampInfoPresenter.transToCampSignUpActivity(mCampId);
                LogWriter.writeLog("ZD-FUN-", GsonUtil.toJson(new FuncHomepageCampSignUpBean(mCampId)));
                break;
            default:
                break;
        }
    }
}
