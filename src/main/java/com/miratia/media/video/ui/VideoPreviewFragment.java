/*
 * Plays one video in a loop inside a fragment and sends the user back through the hosting
 * CameraShootActivity. onCreateView inflates the layout and wires the back and submit buttons,
 * while the StateLayout shows a transparent loading view. onViewCreated, and each reshow through
 * onHiddenChanged, then call setData. setData reads the path and mode from the arguments, starts
 * playback and switches to the data layout once the player is prepared. Missing arguments or an
 * empty path go back through toLastLayout instead.
 */
package com.miratia.media.video.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miratia.media.R;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.tool.ScreenTool;
import com.selnevia.frame.widget.state.StateLayout;

import java.io.File;

public class VideoPreviewFragment extends Fragment {
    /**
     * The mode is read with a default of 0, and newInstance sets only the path, so the default is
     * mode 0: submit stays visible, and going back deletes the recorded file.
     */
    public static final String OPEN_TYPE_FLAG = "OPEN_TYPE_FLAG";//=1时，仅预览本地视频 =2时，仅预览网络录视频
    public static final int JUST_PREVIEW_LOCALE_VIDEO = 1;
    public static final int JUST_PREVIEW_NET_VIDEO = 2;


    private int mType; //当前的预览模式
    public static final String VIDEO_PATH_FLAG = "VIDEO_PATH_FLAG";
    private String mVideoPath; //视频路径
    private View mContentView;

    /**
     * 创建实例
     */
    public static VideoPreviewFragment newInstance(String videoPath) {
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(VIDEO_PATH_FLAG, videoPath);
        fragment.setArguments(bundle);
        return fragment;
    }

    public VideoPreviewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_video_preview, container, false);
        initView();
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setData();
    }

    /**
     * 设置传入的参数
     */
    private void setData() {

        // With no arguments, mType keeps its earlier value (0 on the first run) when toLastLayout
        // decides where to go.
        if (getArguments() == null) {
            toLastLayout();
            return;
        }
        mType = getArguments().getInt(OPEN_TYPE_FLAG, 0);
        mVideoPath = getArguments().getString(VIDEO_PATH_FLAG);
        // The mode is already read at this point, so toLastLayout acts on it; in mode 0 nothing is
        // deleted, because the path is empty.
        if (TextUtils.isEmpty(mVideoPath)) {
            toLastLayout();
            return;
        }
        // 隐藏提交按钮
        if (mType == JUST_PREVIEW_LOCALE_VIDEO) {
            tvSubmit.setVisibility(View.GONE);
        } else if (mType == JUST_PREVIEW_NET_VIDEO) {
            tvSubmit.setVisibility(View.GONE);
        }
        //设置播放路径
        videoView.setVideoPath(mVideoPath);
        // The loading view shown by initView stays up until the player reports it is prepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                stateLayout.showDataLayout();
            }
        });
        playVideo();
        // Restarting after each completion keeps the clip looping.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playVideo();
            }
        });

    }

    /**
     * 重新显示时再加载数据
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each reshow runs setData again, which sets the path and both listeners anew.
        if (!hidden) {
            setData();
        }
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // Returning early when already playing lets onResume, setData and the completion listener
        // all call this without checking first.
        if (videoView.isPlaying()) return;
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // videoView is assigned only in initView during onCreateView, so it can still be null
        // here.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        playVideo();
    }

    /**
     * 返回上一个碎片
     */
    private void toLastLayout() {
        if (getActivity() == null)
            return;
        if (getActivity() instanceof CameraShootActivity) {
            if (mType == JUST_PREVIEW_LOCALE_VIDEO) {
                getActivity().finish();
            } else if (mType == JUST_PREVIEW_NET_VIDEO) {
                getActivity().finish();
            } else {
                //删除已录制但未提交的视频
                if (!TextUtils.isEmpty(mVideoPath)) {
                    File videoFile = new File(mVideoPath);
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                }
                ((CameraShootActivity) getActivity()).switchShootFragment();
            }
        }
    }

    private VideoView videoView;
    private StateLayout stateLayout;
    private TextView tvSubmit;

    private void initView() {
        stateLayout = get(R.id.state_layout);
        ImageView back = get(R.id.video_preview_back);
        videoView = get(R.id.video_view);
        // Moves the back button below the status bar by setting its top margin to the bar height;
        // the cast needs a FrameLayout parent.
        FrameLayout.LayoutParams topBarParams = (FrameLayout.LayoutParams) back.getLayoutParams();
        topBarParams.topMargin = ScreenTool.getStatusBarHeight();
        back.setLayoutParams(topBarParams);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLastLayout();
            }
        });
        tvSubmit = get(R.id.tv_submit);
        // Tapping submit reports success to CameraShootActivity; the tap passes through
        // OnSingleClickListener with 3000 as its second argument.
        tvSubmit.setOnClickListener(new OnSingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null)
                    return;
                if (getActivity() instanceof CameraShootActivity) {
                    ((CameraShootActivity) getActivity()).shootSuccess();
                }
            }
        }, 3000));
        stateLayout.enableTransparentLoadingView(true);
        stateLayout.showLoadingLayout();
    }

    /**
     * Looks up a view in the inflated content; T is taken from the caller's assignment, so a view
     * of the wrong type fails with ClassCastException at that call.
     */
    private <T extends View> T get(int id) {
        return mContentView.findViewById(id);
    }

}
