/*
 * Sends a user's video playback progress to the server as a fire-and-forget call, reached through
 * one shared instance. Each syncVideoProgress overload first asks the filter manager whether to
 * skip, then builds a RequestUserVideoProgress with the current user id, runs the save on the io
 * scheduler and delivers the response to the main thread, where it is ignored. The two overloads
 * differ only in whether a studyDuration string is included in the request.
 */
package com.lornebex.selnevia.model.task;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.data.net.request.RequestUserVideoProgress;
import com.selnevia.frame.data.net.response.BaseResponse;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.NetFilter;
import com.selnevia.frame.mvp.listener.BaseSubscriber;
import com.selnevia.frame.net.DataManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Package: com.lornebex.selnevia.model.task
 * ClassName: SyncVideoProgressTask
 * Description: 同步视频进度任务
 */

public class SyncVideoProgressTask {
    /**
     * volatile so the unlocked read in getInstance never sees a partly built instance published by
     * another thread.
     */
    private volatile static SyncVideoProgressTask sTask;

    private SyncVideoProgressTask() {
    }

    public static SyncVideoProgressTask getInstance() {
        // The outer check skips the lock once the instance exists; the inner check under the lock
        // stops two threads that both saw null from each creating an instance.
        if (sTask == null) {
            synchronized (SyncVideoProgressTask.class) {
                if (sTask == null)
                    sTask = new SyncVideoProgressTask();
            }
        }
        return sTask;
    }


    public void syncVideoProgress(String courseId, String bookId, long position, long duration, long totalDuration) {
        // When the filter call returns true, the progress is dropped with no request and no retry,
        // so that sample is lost.
        if(FilterManger.instance().filter(new NetFilter())) return;
        // The user id is read from UserConfig at call time, not stored, so a sync made after the
        // user changes carries the new id.
        DataManager.newInstance().saveVideoProgress(new RequestUserVideoProgress(
                courseId,
                bookId,
                UserConfig.getInstance().getUserId(),
                position,
                duration,
                totalDuration))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    // The response is discarded, so callers get no signal that the save succeeded.
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                    }
                });
    }

    public void syncVideoProgress(String courseId, String bookId, long position, long duration, long totalDuration,
                                  String studyDuration) {
        // Same skip rule as the shorter overload; studyDuration is passed on as a string with no
        // parsing or checking here.
        if(FilterManger.instance().filter(new NetFilter())) return;
        DataManager.newInstance().saveVideoProgress(new RequestUserVideoProgress(
                courseId,
                bookId,
                UserConfig.getInstance().getUserId(),
                position,
                duration,
                totalDuration,
                studyDuration))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                    }
                });
    }

}
