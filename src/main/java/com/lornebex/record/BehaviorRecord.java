/*
 * Holds process-wide settings for log recording on one lazily created instance: a cache size, the
 * local log directory and the report URL. init stores the Context, resolves the directory through
 * setLogDir, gives LogWriter a saver built from that Context and configures the shared HTTP
 * client. setLogDir reads the stored Context when no path is given, so init or an earlier
 * assignment of the Context must come first. setLogDir and setUrl return the instance so calls can
 * be chained.
 */
package com.lornebex.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.selnevia.frame.util.LogUtil;
import com.lornebex.record.net.OkHttpManager;
import com.lornebex.record.save.SaverImpl;

public class BehaviorRecord {
    @SuppressLint("StaticFieldLeak")
    private static volatile BehaviorRecord mBehaviorRecord;
    /**
     * Starts at 1024; this class only stores and returns the value.
     */
    private long mCacheSize = 1024;
    private String mROOT;
    private Context mContext;
    private String url;

    private BehaviorRecord() {
    }

    public static BehaviorRecord getInstance() {
        if (mBehaviorRecord == null)
            synchronized (BehaviorRecord.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mBehaviorRecord == null) {
                    mBehaviorRecord = new BehaviorRecord();
                }
            }
        return mBehaviorRecord;
    }

    public long getCacheSize() {
        return mCacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.mCacheSize = cacheSize;
    }

    public String getROOT() {
        return mROOT;
    }

    public void setROOT(String mROOT) {
        this.mROOT = mROOT;
    }

    public String getUrl() {
        // Logs the value on every call and returns null until setUrl has been called.
        LogUtil.logLimit("URL=" + url);
        return url;
    }

    /**
     * 初始化write log Saver
     */
    public void init(Context context, String localUrl) {
        // Must be assigned before setLogDir, whose empty-path branch dereferences it.
        mContext = context;
        setLogDir(localUrl);
        LogWriter.getInstance().init(SaverImpl.getInstance(mContext));
        OkHttpManager.getInstance().setOkHttpClient(OkHttpManager.getOkHttpClient());
    }

    /**
     * 设置存储日志的位置
     */
    public BehaviorRecord setLogDir(String log_dir) {
        if (TextUtils.isEmpty(log_dir)) { // 如果没有指定存储位置，则默认往SD卡存储
            // With external storage mounted the app's external cache directory is used, otherwise
            // the internal cache directory; for example a null log_dir on a device without mounted
            // storage ends up under getCacheDir().
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                mROOT = mContext.getExternalCacheDir().getAbsolutePath();
            } else {
                mROOT = mContext.getCacheDir().getAbsolutePath();
            }
        } else { // 指定了存储位置
            mROOT = log_dir;
        }
        LogUtil.logLimit("[setLogDir] " + mROOT);
        return this;
    }

    /**
     * 设置日志上报地址
     */
    public BehaviorRecord setUrl(String url) {
        this.url = url;
        return this;
    }
}
