/*
 * Plain holder for one recording's file path, owner id, name and length; userId and name can only
 * be set, while the path and length can also be read back.
 */
package com.selnevia.frame.data.db;

/**
 * One finished audio recording: its file, name, owner and length.
 */
public class DBAudioRecord {

    private String filePath;
    private String userId;
    private String name;
    /**
     * Length in milliseconds.
     */
    private long time;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
