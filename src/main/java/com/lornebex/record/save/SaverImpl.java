/*
 * Appends log lines to two files under the BehaviorRecord root directory, one file per log type.
 * Each write takes the write lock, creates the directory and file when they are absent, appends
 * the line, and starts UploadLogService once the file reaches BehaviorRecord's cache size. The
 * single instance keeps the first Context it is given and the directory resolved at construction.
 */
package com.lornebex.record.save;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.lornebex.record.BehaviorRecord;
import com.lornebex.record.upload.UploadLogService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SaverImpl implements ISave {

    @SuppressLint("StaticFieldLeak")
    private static volatile SaverImpl instance;

    private static final String SN = "android";
    public Context mContext;
    private final File logsDir;

    private final ReadWriteLock readWriteLock;

    /**
     * Double-checked locking on the volatile field, so only the first caller's Context is kept.
     */
    public static SaverImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (SaverImpl.class) {
                if (instance == null) {
                    instance = new SaverImpl(context);
                }
            }
        }
        return instance;
    }


    private SaverImpl(Context context) {
        this.mContext = context;
        readWriteLock = new ReentrantReadWriteLock(false);
        // The root path is read once here, so this instance does not see later changes to
        // BehaviorRecord's root.
        String path = BehaviorRecord.getInstance().getROOT();
        logsDir = new File(path);
    }

    @Override
    public void writeFunctionLog(String content) {
        writeLog(content, "ZD-FUN-");
    }

    @Override
    public void writeBehaviorLog(String content) {
        writeLog(content, "ZD-BEH-");
    }


    private void writeLog(String content, String filePre) {
        File logFile = getLogFile(filePre);
        if (!logFile.exists()) {
            logFile = getLogFile(filePre);
        }
        // The write lock serializes creation, append and size check, so concurrent writers on this
        // instance cannot interleave lines.
        Lock lock = readWriteLock.writeLock();
        lock.lock();
        try {
            createFileExists(logFile);
            appendLine(logFile, content);
            checkCacheSize(logFile);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    private void createFileExists(final File logFile) throws IOException {
        if (!logFile.exists()) {
            if (!logsDir.exists() && !logsDir.mkdirs()) {
                throw new IOException("createDirs fail");
            }
            if (!logFile.createNewFile()) {
                throw
                        new IOException("createFile fail");
            }
        } else if (!logFile.isFile()) {
            // For a non-file at the log path, deletion is attempted and this entry is lost, with
            // the IOException printed by writeLog.
            logFile.delete();
            throw new IOException("file " + logFile.getAbsolutePath() + " is not file cannot input log");
        }
    }

    private void appendLine(File logFile, String content) throws IOException {
        BufferedWriter br = null;
        FileWriter writer = null;
        try {
            // Opened in append mode on each call, and newLine ends each entry with the platform
            // line separator.
            writer = new FileWriter(logFile, true);
            br = new BufferedWriter(writer);
            br.write(content);
            br.newLine();
        } finally {
            if (br != null) {
                br.close();
            }
            if (writer != null) {
                writer.close();
            }
        }
    }

    private void checkCacheSize(File logFile) {
        // Checked after every append, so every write starts the service again until the file is
        // moved away.
        if (logFile.length() >= BehaviorRecord.getInstance().getCacheSize()) {
            Intent intent = new Intent(mContext, UploadLogService.class);
            mContext.startService(intent);
        }
    }

    private File getLogFile(String filePre) {
        // For example, writeBehaviorLog writes to ROOT/ZD-BEH-android.
        return new File(logsDir, filePre + SN);
    }
}
