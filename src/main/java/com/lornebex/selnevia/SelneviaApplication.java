package com.lornebex.selnevia;

import android.app.Application;

import com.lornebex.record.BehaviorRecord;
import com.selnevia.frame.net.ApiPath;
import com.selnevia.frame.tool.AppTool;
import com.selnevia.frame.tool.SpTool;
import com.selnevia.frame.util.SDCardUtils;

import org.litepal.LitePal;

/**
 * Sets up the process-wide tools before the first screen is created: the application holder,
 * the preferences, the local database and the behaviour log.
 */
public class SelneviaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Toasts, network checks and screen sizes read the application from AppTool, so it goes
        // first.
        AppTool.loadApplication(this);
        // The first-use and login flags the splash screen reads on start.
        SpTool.instance(this);
        // The stored user, token and login lock-out records.
        LitePal.initialize(this);
        // LogWriter drops every line until the record is initialised. The upload address is
        // built from the ApiPath base as it stands at this point.
        BehaviorRecord.getInstance().init(this, SDCardUtils.getLogCachePath());
        BehaviorRecord.getInstance().setUrl(ApiPath.getLogUploadUrl());
    }
}
