/*
 * Shows one research study project, fetched by the ID passed in the intent, with a header video or
 * cover image and two switchable sections, info and schedule. inCreate checks the ID, prepares the
 * accelerometer listener and shows the loading state. Each onResume asks the presenter for the
 * data again, and the result comes back through loadData into setData, which fills the texts and
 * reveals the content. The sensor listener and playback start in onResume and stop in onPause, and
 * all videos are released in onDestroy. The tab headers and the sections are switched together by
 * changeTab and changeView, called with the same index.
 */
package com.lornebex.selnevia.activity.homepage;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnevia.frame.data.bean.ResearchStudyInfoBean;
import com.selnevia.frame.data.net.response.ResponseResearchStudyInfo;
import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.DisplayTool;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.htmltxt.HtmlUtil;
import com.selnevia.frame.util.video.VideoPlayer;
import com.selnevia.frame.widget.state.StateLayout;
import com.selnevia.frame.widget.state.listener.OnRetryListener;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.presenter.homepage.ResearchStudyInfoPresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * 研学项目详情界面
 */
public class ResearchStudyInfoActivity extends BaseActivity {
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.riv_cover)
    ImageView ivCover;
    @BindView(R.id.fl_video_player)
    FrameLayout flVideoPlayer;
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    @BindView(R.id.rl_info)
    RelativeLayout rlInfo;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.view_line_info)
    View vLineInfo;
    @BindView(R.id.rl_schedule)
    RelativeLayout rlSchedule;
    @BindView(R.id.tv_schedule)
    TextView tvSchedule;
    @BindView(R.id.view_line_schedule)
    View vLineSchedule;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.tv_info_content)
    TextView tvInfoContent;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_student_old)
    TextView tvStudentOld;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_schedule)
    LinearLayout llSchedule;
    @BindView(R.id.tv_schedule_info)
    TextView tvScheduleInfo;
    @BindView(R.id.tv_end_line)
    TextView tvEndLine;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private ResearchStudyInfoPresenter mResearchStudyInfoPresenter;
    /**
     * Project ID taken from the intent extra "ID"; it is sent with every fetch, so an empty value
     * closes the screen before anything loads.
     */
    private String mId;
    private SensorManager mSensorManager;
    private VideoPlayer.CustomSensorEventListener mSensorEventListener;
    /**
     * Set only by setData once a response arrives; the submit click reads its jumpUrl.
     */
    private ResearchStudyInfoBean mResearchStudyInfoBean;

    @Override
    public int getRootViewID() {
        return R.layout.activity_research_study_info;
    }

    @Override
    public void inCreate(Bundle savedInstanceState) {
        mId = getIntentData("ID", "");
        // Returning right after finish skips the sensor setup and the loading state.
        if (TextUtils.isEmpty(mId)) {
            finish();
            return;
        }
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new VideoPlayer.CustomSensorEventListener();
        stateLayout.showLoadingLayout();
        // Starting on index 0 shows the info header and the info section.
        changeTab(0);
        changeView(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册重力感应器
        Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Registered here and unregistered in onPause, so the listener only gets readings while
        // the screen is in the foreground.
        mSensorManager.registerListener(mSensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        // 恢复播放视频
        JzvdStd.goOnPlayOnResume();
        // The fetch runs on every resume, not just the first, so coming back to the screen reloads
        // the project.
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 登出重力感应器
        mSensorManager.unregisterListener(mSensorEventListener);
        // 暂停播放视频
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        // 解除注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // When Jzvd reports that it handled the press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), ContextCompat.getColor(getAct(), R.color.colorBgStatueBar));
        StatusBarTool.setStatusBarMode(getAct(), false);
        ((TextView) get(R.id.tv_title)).setText("研学项目详情");
        // The listener removes itself on its first call, so the size is set once after layout.
        // Example: on a 1080-pixel screen at density 3, 38dp is 114 pixels and the normal size
        // becomes 966.
        videoPlayer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                videoPlayer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                videoPlayer.setNormalSize(ScreenTool.getScreenWidth() - DisplayTool.dp2px(38));
            }
        });
        bindStateLayout(stateLayout);
        // A retry shows the loading state again and repeats the same fetch that onResume runs.
        stateLayout.setRetryListener(new OnRetryListener() {
            @Override
            public void retry() {
                stateLayout.showLoadingLayout();
                init();
            }
        });
        bindClick(R.id.iv_title_back, R.id.rl_info, R.id.rl_schedule, R.id.tv_submit);
    }

    @Override
    public void bindPresenter() {
        mResearchStudyInfoPresenter = new ResearchStudyInfoPresenter(this);
        addPresenters(mResearchStudyInfoPresenter);
    }

    private void init() {
        mResearchStudyInfoPresenter.getResearchStudyInfo(mId);
    }

    /**
     * Index 0 highlights the info header with the theme color, bold text and a visible underline;
     * any other value highlights the schedule header instead.
     */
    private void changeTab(int type) {
        if (type == 0) {
            tvInfo.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
            vLineInfo.setVisibility(View.VISIBLE);
            tvInfo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvSchedule.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
            vLineSchedule.setVisibility(View.GONE);
            tvSchedule.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            tvInfo.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTxt));
            vLineInfo.setVisibility(View.GONE);
            tvInfo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tvSchedule.setTextColor(ContextCompat.getColor(getAct(), R.color.colorTheme));
            vLineSchedule.setVisibility(View.VISIBLE);
            tvSchedule.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * Uses the same index rule as changeTab: 0 shows the info section and any other value shows
     * the schedule section.
     */
    private void changeView(int type) {
        if (type == 0) {
            llInfo.setVisibility(View.VISIBLE);
            llSchedule.setVisibility(View.GONE);
        } else {
            llInfo.setVisibility(View.GONE);
            llSchedule.setVisibility(View.VISIBLE);
        }
        // The scroll reset is posted to the thread's queue, so it runs after the current
        // visibility change and returns the newly shown section to its top.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    @Override
    public <T> void loadData(T data) {
        // Responses of any other type are ignored.
        if (data instanceof ResponseResearchStudyInfo) {
            setData(((ResponseResearchStudyInfo) data).data);
        }
    }

    private void setData(ResearchStudyInfoBean data) {
        mResearchStudyInfoBean = data;
        // The fee, description and plan fields go through HtmlUtil.format, while the teacher name
        // and age group are set as plain text.
        HtmlUtil.format(data.feeInfo, getAct(), tvMoney);
        HtmlUtil.format(data.info, getAct(), tvInfoContent);
        tvTeacher.setText(data.teachName);
        tvStudentOld.setText(data.ageGroup);
        HtmlUtil.format(data.plan, getAct(), tvScheduleInfo);
        // With a video URL, the player replaces the cover and the content is shown only once the
        // thumbnail callback fires. Without one, Glide loads the cover and the content is shown at
        // once.
        if (!TextUtils.isEmpty(data.attaUrl)) {
            flVideoPlayer.setVisibility(View.VISIBLE);
            ivCover.setVisibility(View.GONE);
            videoPlayer.setThumbImage(data.attaUrl, new VideoPlayer.ThumbImageCallback() {
                @Override
                public void callback() {
                    // The bindings can be cleared before the callback arrives, which leaves
                    // stateLayout null.
                    if (stateLayout != null) {
                        stateLayout.showDataLayout();
                    }
                }
            });
            videoPlayer.setUp(data.attaUrl, "Video");
        } else {
            flVideoPlayer.setVisibility(View.GONE);
            ivCover.setVisibility(View.VISIBLE);
            // If the cover fails to load, the empty-list icon is shown in its place.
            Glide.with(getAct()).load(data.coverUrl)
                    .apply(new RequestOptions().error(R.drawable.ic_camp_list_empty_icon)).into(ivCover);
            if (stateLayout != null) {
                stateLayout.showDataLayout();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_info:
                changeTab(0);
                changeView(0);
                break;
            case R.id.rl_schedule:
                changeTab(1);
                changeView(1);
                break;
            case R.id.tv_submit:
                // Reads jumpUrl from the bean stored by setData, so this needs a response to have
                // arrived first.
                mResearchStudyInfoPresenter.transToSignUp(mResearchStudyInfoBean.jumpUrl);
                break;
        }
    }
}
