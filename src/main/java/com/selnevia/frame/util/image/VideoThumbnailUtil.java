package com.selnevia.frame.util.image;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 获取视频缩略图（第一帧）
 * One instance may serve a whole list: each call starts its own task, and releaseThumbnailTask
 * cancels every task still running, so no callback arrives after it.
 */
public class VideoThumbnailUtil {

    /**
     * 本地视频
     */
    private static final int TYPE_LOCAL = 1;
    /**
     * 网络视频
     */
    private static final int TYPE_NET = 2;

    private final List<VideoThumbnailTask> mTasks = new ArrayList<>();

    /**
     * @param path     视频路径或网址
     * @param type     1 本地，2 网络
     * @param callback 回调，取不到时 bitmap 为 null
     */
    public void setThumbImage(String path, int type, ThumbImageCallback callback) {
        VideoThumbnailTask task = new VideoThumbnailTask(type, callback);
        mTasks.add(task);
        task.execute(path);
    }

    /**
     * 取消所有未完成的任务
     */
    public void releaseThumbnailTask() {
        for (VideoThumbnailTask task : mTasks) {
            task.cancel(true);
        }
        mTasks.clear();
    }

    public interface ThumbImageCallback {
        void callback(Bitmap bitmap);
    }

    private class VideoThumbnailTask extends AsyncTask<String, Integer, Bitmap> {

        private int type;
        private ThumbImageCallback callback;

        VideoThumbnailTask(int type, ThumbImageCallback callback) {
            this.type = type;
            this.callback = callback;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                if (type == TYPE_NET) {
                    retriever.setDataSource(strings[0], new HashMap<String, String>());
                } else {
                    retriever.setDataSource(strings[0]);
                }
                return retriever.getFrameAtTime();
            } catch (Exception e) {
                // a missing file or an unreachable url gives no thumbnail
                return null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            mTasks.remove(this);
            if (callback != null) {
                callback.callback(bitmap);
            }
        }
    }
}
