/*
 * Android service, both started and bound, that records microphone audio into one AAC file and
 * reports the outcome through an OnAudioRecorderCallback. A start command runs startRecording,
 * which picks the output path, configures MediaRecorder and arms a Timer that stops the recording
 * after the maximum length. stopRecording, reached from that timer or from onDestroy, finalises
 * the file and sends a DBAudioRecord with code 200. A failed prepare sends code 400 and a failed
 * folder creation sends 401. Binding exposes the instance through ServiceBinder so a client can
 * register the callback.
 */
package com.miratia.media.audio;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.IBinder;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.db.DBAudioRecord;
import com.selnevia.frame.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecorderService extends Service {
    // 最长录音时间
    private final long MAX_RECORDER_TIME = 180 * 1000;
    private String mFileName;
    private String mFilePath;
    private MediaRecorder mRecorder;
    private OnAudioRecorderCallback mOnAudioRecorderCallback;
    private Timer mTimer;
    private long mStartingTimeMillis = 0;
    private ServiceBinder mServiceBinder = new ServiceBinder();

    public void setOnAudioRecorderCallback(OnAudioRecorderCallback onAudioRecorderCallback) {
        this.mOnAudioRecorderCallback = onAudioRecorderCallback;
    }

    /**
     * Hands the running service instance to a client in the same process so it can call
     * setOnAudioRecorderCallback.
     */
    public class ServiceBinder extends Binder {
        public AudioRecorderService getService() {
            return AudioRecorderService.this;
        }
    }

    public AudioRecorderService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mServiceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startRecording();
        // With START_NOT_STICKY, the system does not recreate a killed service, so a recording
        // only begins when a caller starts the service.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stopping the service finalises an unfinished recording, so the callback still gets the
        // record when the client stops early. The timer is cancelled afterwards so the auto-stop
        // cannot fire later.
        if (mRecorder != null) {
            stopRecording();
        }
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        // The timer is created before the path check, so onDestroy cancels it even when no
        // recording started.
        mTimer = new Timer();
        //设置定时器时间到了需要执行的方法
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                LogUtil.logLimit("超时，停止了");
                if (mRecorder != null) {
                    stopRecording();
                }
            }
        };
        // A null path means the folder could not be created and code 401 was already reported.
        setFileNameAndPath();
        if (mFilePath == null) {
            return;
        }
        mRecorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then file and encoder,
        // then prepare and start.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mRecorder.setOutputFile(mFilePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioChannels(1);
        try {
            mRecorder.prepare();
            mRecorder.start();
            mStartingTimeMillis = System.currentTimeMillis();
            // The auto-stop is armed only after start succeeds, so a failed prepare leaves no
            // pending task.
            mTimer.schedule(task, MAX_RECORDER_TIME);
        } catch (IOException e) {
            LogUtil.logLimit("[prepare]" + e.toString());
            mRecorder.release();
            mRecorder = null;
            if (mOnAudioRecorderCallback != null) {
                OnAudioRecorderCallback.CallbackBean callbackBean = new OnAudioRecorderCallback.CallbackBean();
                callbackBean.code = 400;
                mOnAudioRecorderCallback.callback(callbackBean);
            }
        }
    }

    /**
     * 设置文件名和路径
     */
    public void setFileNameAndPath() {
        File f = new File(AudioRecorderConfig.getBaseFolderName());
        if (!f.exists()) {
            if (!f.mkdirs()) {
                if (mOnAudioRecorderCallback != null) {
                    OnAudioRecorderCallback.CallbackBean callbackBean = new OnAudioRecorderCallback.CallbackBean();
                    callbackBean.code = 401;
                    mOnAudioRecorderCallback.callback(callbackBean);
                }
                mFilePath = null;
                return;
            }
        }
        mFileName = "temp.aac";
        // The name is fixed, so each recording replaces the previous temp.aac in the same folder.
        File file = new File(AudioRecorderConfig.getBaseFolderName() + "/" + mFileName);
        if (file.exists()) {
            file.delete();
            file = new File(AudioRecorderConfig.getBaseFolderName() + "/" + mFileName);
        }
        this.mFilePath = file.getPath();
    }

    /**
     * 停止录音
     */
    public synchronized void stopRecording() {
        // Because the method is synchronized and checks for null here, only the first of the timer
        // thread and onDestroy stops and reports; the later call returns.
        if (mRecorder == null) {
            return;
        }
        mRecorder.stop();
        long mElapsedMillis = (System.currentTimeMillis() - mStartingTimeMillis);
        // Example: a stop detected 181 500 ms after start is reported as 180 000 ms.
        long mElapsedTimeMillis = mElapsedMillis > MAX_RECORDER_TIME ? MAX_RECORDER_TIME : mElapsedMillis;
        mRecorder.release();
        LogUtil.logLimit(mFilePath);
        mRecorder = null;
        // 封装录音记录
        DBAudioRecord record = new DBAudioRecord();
        record.setFilePath(this.mFilePath);
        record.setUserId(UserConfig.getInstance().getUserId());
        record.setName(this.mFileName);
        record.setTime(mElapsedTimeMillis);
        if (mOnAudioRecorderCallback != null) {
            OnAudioRecorderCallback.CallbackBean callbackBean = new OnAudioRecorderCallback.CallbackBean();
            callbackBean.record = record;
            callbackBean.code = 200;
            mOnAudioRecorderCallback.callback(callbackBean);
        }
    }

}
