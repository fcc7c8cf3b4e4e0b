/*
 * Full-screen popup that lets the user start and stop an audio recording with one button. A start
 * tap can first wait for a permission check, then binds and starts AudioRecorderService. A second
 * tap, or a result from the service, stops and unbinds the service and dismisses the popup. The
 * service's callback is posted onto the UI thread and forwarded to the client's
 * OnAudioRecorderCallback. mIsRecording decides the button label, the animation and which way the
 * next tap or result goes, and the activity window is dimmed while the popup shows.
 */
package com.miratia.media.audio.widget;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miratia.media.R;
import com.miratia.media.audio.AudioRecorderService;
import com.miratia.media.audio.OnAudioRecorderCallback;
import com.selnevia.frame.mvp.listener.OnSingleClickListener;
import com.selnevia.frame.util.permission.OnCheckPermissionCallback;
import com.selnevia.frame.util.permission.OnCheckPermissionListener;

/**
 * 录音 PopupWindow
 */
public class AudioRecorderWindow {

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private TextView tvBtn;
    private AudioRecorderIconAnimView audioRecorderIconAnimView;
    /**
     * 是否开启了录音
     */
    private boolean mIsRecording;
    // 录音文件回调
    private OnAudioRecorderCallback mOnAudioRecorderCallback;
    public void setOnAudioRecorderCallback(OnAudioRecorderCallback onAudioRecorderCallback) {
        this.mOnAudioRecorderCallback = onAudioRecorderCallback;
    }
    private OnCheckPermissionListener mOnCheckPermissionListener;
    public void setAudioPermissionCheckListener(OnCheckPermissionListener onCheckPermissionListener) {
        this.mOnCheckPermissionListener = onCheckPermissionListener;
    }

    public AudioRecorderWindow(Activity activity) {
        this.mActivity = activity;
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.window_audio_recorder, null);
        // MATCH_PARENT in both directions sizes the popup to cover the whole window.
        mPopupWindow = new PopupWindow(view,
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置不获取焦点, 点击外部不消失
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
        // Every way of dismissing the popup ends here, which undoes the dimming and releases the
        // animation.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setDarkBackground(1.0f);
                if (audioRecorderIconAnimView != null) {
                    audioRecorderIconAnimView.destroyAnim();
                }

            }
        });
        tvBtn = (TextView) view.findViewById(R.id.tv_audio_recorder_play_btn);
        audioRecorderIconAnimView = (AudioRecorderIconAnimView) view.findViewById(R.id.iv_audio_recorder_anim_icon);
        // 录制语音控制
        tvBtn.setOnClickListener(new OnSingleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsRecording) {
                    // 判断权限
                    if (mOnCheckPermissionListener != null) {
                        mOnCheckPermissionListener.setCallback(new OnCheckPermissionCallback() {
                            @Override
                            public void callback() {
                                onRecord(true);
                            }
                        });
                    } else {
                        onRecord(true);
                    }
                } else {
                    onRecord(false);
                }
            }
        }));
    }

    /**
     * 设置显示区域之外的背景
     *
     * @param alpha 透明度
     */
    private void setDarkBackground(float alpha) {
        // An alpha below 1 fades the whole activity window: 0.6 while the popup shows and 1.0
        // after dismiss.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    private void recordByView() {
        // Keeps the animation and the button label in step with mIsRecording.
        if (mIsRecording) {
            audioRecorderIconAnimView.startAnim();
            tvBtn.setText(R.string.complete_audio_record);
        } else {
            audioRecorderIconAnimView.stopAnim();
            tvBtn.setText(R.string.start_audio_record);
        }
    }

    /**
     * 显示录制
     */
    public void show(View view) {
        // isShowing also resets the popup to the idle state and dims the activity. So each show
        // starts with the start label and a stopped animation.
        if (isShowing()) {
            return;
        }
        mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        audioRecorderIconAnimView.initView();
    }

    /**
     * @return 判断是否已经显示
     */
    public boolean isShowing() {
        if (mPopupWindow == null) {
            return false;
        }
        // Every call, including the check in show, forces the idle label and animation and applies
        // the 0.6 dimming before it reports visibility.
        mIsRecording = false;
        recordByView();
        setDarkBackground(0.6f);
        return mPopupWindow.isShowing();
    }

    private void onRecord(boolean mIsRecording) {
        this.mIsRecording = mIsRecording;
        recordByView();
        if (mIsRecording) {
            // Binding lets onServiceConnected register the result callback; startService then
            // triggers onStartCommand, which begins recording.
            bindService();
            startService();
            // 保持常亮
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // 清除保持常亮
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Unbinding and stopping let the service be destroyed, and its onDestroy finalises the
            // file and sends the 200 result. By then mIsRecording is false, so that result only
            // dismisses the popup.
            unBindService();
            stopService();
            mPopupWindow.dismiss();
        }
    }

    private void startService() {
        Intent intent = new Intent(mActivity, AudioRecorderService.class);
        mActivity.startService(intent);
    }

    private void stopService() {
        Intent intent = new Intent(mActivity, AudioRecorderService.class);
        mActivity.stopService(intent);
    }

    private void bindService() {
        Intent intent = new Intent(mActivity, AudioRecorderService.class);
        mActivity.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unBindService() {
        mActivity.unbindService(mServiceConnection);
    }

    /**
     * Holds the bound service only so the result callback can be installed when the connection
     * comes up.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        private AudioRecorderService mAudioRecorderService;
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mAudioRecorderService = ((AudioRecorderService.ServiceBinder) service).getService();
            mAudioRecorderService.setOnAudioRecorderCallback(new OnAudioRecorderCallback() {
                @Override
                public void callback(final CallbackBean bean) {
                    // Service results can arrive on the timer thread, so the UI work is posted to
                    // the main thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing happens without a client callback; with one, a null bean
                            // only dismisses the popup.
                            if (mOnAudioRecorderCallback != null) {
                                if (bean == null) {
                                    if (mPopupWindow != null) {
                                        mPopupWindow.dismiss();
                                    }
                                    return;
                                }
                                mOnAudioRecorderCallback.callback(bean);
                                // A result that arrives while still recording, such as the
                                // three-minute auto-stop or an error code, ends the session as if
                                // the user had tapped stop.
                                if (mIsRecording) {
                                    onRecord(false);
                                } else if (mPopupWindow != null) {
                                    mPopupWindow.dismiss();
                                }
                            }
                        }
                    });

                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

}
