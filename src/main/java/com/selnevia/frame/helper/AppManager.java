package com.selnevia.frame.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity 管理：记录打开的 Activity，用于一次关闭多个界面。
 * <p>
 * Activities do not remove themselves, so finished ones are dropped whenever one is added.
 */
public class AppManager {

    private static volatile AppManager sAppManager;

    /**
     * In the order they were added; the last one is the current activity.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (sAppManager == null) {
            synchronized (AppManager.class) {
                if (sAppManager == null) {
                    sAppManager = new AppManager();
                }
            }
        }
        return sAppManager;
    }

    /**
     * 添加 Activity；已记录的同一 Activity 不会重复添加
     */
    public void addActivity(Activity activity) {
        Iterator<Activity> iterator = mActivities.iterator();
        while (iterator.hasNext()) {
            Activity item = iterator.next();
            if (item.isFinishing() || item.isDestroyed()) {
                iterator.remove();
            }
        }
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * 关闭除当前（最后添加的）Activity 外的所有 Activity
     */
    public void finishAllOtherActivity() {
        Activity current = mActivities.get(mActivities.size() - 1);
        for (Activity activity : mActivities) {
            if (activity != current) {
                activity.finish();
            }
        }
        mActivities.clear();
        mActivities.add(current);
    }

    /**
     * 关闭所有 Activity
     */
    public void finishAllActivity() {
        for (Activity activity : mActivities) {
            activity.finish();
        }
        mActivities.clear();
    }
}
