package com.lornebex.selnevia.activity.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.selnevia.frame.mvp.view.BaseActivity;
import com.selnevia.frame.tool.StatusBarTool;
import com.selnevia.frame.util.video.VideoPlayer;
import com.selnevia.frame.widget.state.StateLayout;
import com.lornebex.selnevia.R;

/**
 * Plays one answer video whose address comes in the "INTENT_PATH_FLAG" extra, starting at once.
 */
public class VideoPlayerActivity extends BaseActivity {

    public static final String INTENT_PATH_FLAG = "INTENT_PATH_FLAG";

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    @BindView(R.id.video_preview_back)
    ImageView ivBack;

    @Override
    public void inCreate(Bundle savedInstanceState) {
        String videoUrl = getIntentData(INTENT_PATH_FLAG, "");
        // Loading stays up until the first frame has been read, as on the course guide. The null
        // check covers a callback after the bindings are cleared.
        videoPlayer.setThumbImage(videoUrl, new VideoPlayer.ThumbImageCallback() {
            @Override
            public void callback() {
                if (stateLayout != null) {
                    stateLayout.showDataLayout();
                }
            }
        });
        videoPlayer.setUp(videoUrl, "");
        videoPlayer.startVideo();
    }

    @Override
    public void initView() {
        StatusBarTool.setStatusBarColor(getAct(), Color.BLACK);
        StatusBarTool.setStatusBarMode(getAct(), false);
        stateLayout.showLoadingLayout();
        bindClick(R.id.video_preview_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player when the screen is destroyed.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player handles back itself (leaving fullscreen), the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public <T> void loadData(T data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.video_preview_back) {
            finish();
        }
    }

    @Override
    public int getRootViewID() {
        return R.layout.activity_video_player;
    }
}
