/*
 * Base for function-log records. The constructor snapshots the current user, school and grade ids
 * from UserConfig, the device model, OS and app versions and a creation time, then stores the tag
 * a subclass passes in. The constants are the tags used by the subclasses here. getDate is static,
 * so standalone records that do not extend this class reuse the same timestamp format.
 */
package com.lornebex.record.bean;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.util.AppUtil;
import com.selnevia.frame.util.OSUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 功能日志JavaBean
 */
public class FunctionBean {
    private String user_id;
    private String school_id;
    private String grade_id;
    private String model;
    private String system_version;
    private String app_version;
    private String create_time;
    private String tab;

    public final static String VIDEO_PLAY = "video_play";
    public final static String CHALLENGE_CLICK = "challenge_click";
    public final static String CHALLENGE_FAIL = "challenge_fail";
    public final static String CHALLENGE_BACK_GIVE_UP = "challenge_back_give_up";
    public final static String SEARCH = "search";
    public final static String SEARCH_RESULT_CLICK = "search_result_click";

    public FunctionBean(String tab) {
        user_id = UserConfig.getInstance().getUserId();
        // getUser() is dereferenced here and on the next line, so a user object must exist
        // whenever any subclass is constructed.
        school_id = UserConfig.getInstance().getUser().getSchoolId();
        grade_id = UserConfig.getInstance().getUser().getGradeId();
        model = OSUtils.getDeviceModel();
        system_version = OSUtils.getOSVersion();
        app_version = AppUtil.getAppVersionName();
        create_time = getDate();
        this.tab = tab;
    }

    public static String getDate() {
        // A new formatter is built per call rather than shared.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Fixed offset regardless of device zone; for example an instant at 00:30:00 UTC is
        // written with the clock reading 08:30:00 on the same date.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        Date date = new Date();
        return format.format(date);
    }
}
