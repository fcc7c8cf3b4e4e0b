/*
 * Standalone record tagged video_play_nums that follows FunctionBean's pattern without extending
 * it, so it carries no school or grade id. The constructor fills the user id from UserConfig,
 * device model, OS and app versions and a GMT+8 timestamp from FunctionBean.getDate, then stores
 * the community, resource and book ids and channel as given. The class declares no getters, and
 * its fields are assigned only in the constructor.
 */
package com.lornebex.record.bean;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.util.AppUtil;
import com.selnevia.frame.util.OSUtils;

public class FuncCommunityCourseGuideBean {
    public final static String TYPE_1 = "1";
    public final static String TYPE_2 = "2";
    public final static String TYPE_3 = "3";

    private String tab;
    private String user_id;
    private String book_id;
    private String channel;
    private String model;
    private String system_version;
    private String app_version;
    private String create_time;
    private String community_id;
    private String resource_id;

    public FuncCommunityCourseGuideBean(String community_id, String resource_id, String book_id, String channel) {
        tab = "video_play_nums";
        user_id = UserConfig.getInstance().getUserId();
        model = OSUtils.getDeviceModel();
        system_version = OSUtils.getOSVersion();
        app_version = AppUtil.getAppVersionName();
        create_time = FunctionBean.getDate();
        this.book_id = book_id;
        this.channel = channel;
        this.community_id = community_id;
        this.resource_id = resource_id;
    }
}
