/*
 * Routes log text to a shared ISave by tag: writeLog calls writeFunctionLog for FUNCTIONLOG and
 * writeBehaviorLog for BEHAVIORLOG. The saver lives in a static field set by init, so writeLog is
 * static and needs no instance. Until init runs, every write is dropped. Any other tag only logs
 * an error, and exceptions from the saver are printed rather than thrown.
 */
package com.lornebex.record;

import android.util.Log;

import com.lornebex.record.save.ISave;

public class LogWriter {
    private static volatile LogWriter mLogWriter;
    private static ISave mSave;
    public final static String FUNCTIONLOG = "ZD-FUN-"; //功能日志标识，用于在本地存储时分清楚
    public final static String BEHAVIORLOG = "ZD-BEH-"; //行为日志

    private LogWriter() {
    }

    public static LogWriter getInstance() {
        if (mLogWriter == null)
            synchronized (BehaviorRecord.class) {
                if (mLogWriter == null) {
                    mLogWriter = new LogWriter();
                }
            }
        return mLogWriter;
    }

    /**
     * Replaces any earlier saver for all callers and returns this for chaining.
     */
    public LogWriter init(ISave mSave) {
        LogWriter.mSave = mSave;
        return this;
    }

    /**
     * 写日志
     *
     * @param what
     * @param text 传参：（FUNCTIONLOG，xxx）,（BEHAVIORLOG，xxx）
     */
    public static void writeLog(String what, String text) {
        if (mSave == null)
            return;
        try {
            // A null tag throws here and is caught below, so it is dropped like a failed write.
            if (what.equals(FUNCTIONLOG)) {
                //功能日志
                mSave.writeFunctionLog(text);
            } else if (what.equals(BEHAVIORLOG)) {
                //行为日志
                mSave.writeBehaviorLog(text);
            } else {
                Log.e("test", "记录行为日志时，传入参数错误!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
