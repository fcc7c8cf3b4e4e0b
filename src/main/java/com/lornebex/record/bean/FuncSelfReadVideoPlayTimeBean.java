/*
 * Record tagged video_times that fills the common user and device fields and a GMT+8 creation time
 * from FunctionBean.getDate, then stores community, resource and book ids and a begin and end
 * time. It does not extend FunctionBean, so school and grade ids are absent.
 */
package com.lornebex.record.bean;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.util.AppUtil;
import com.selnevia.frame.util.OSUtils;

public class FuncSelfReadVideoPlayTimeBean {
    private String tab;
    private String user_id;
    private String model;
    private String system_version;
    private String app_version;
    private String create_time;

    private String community_id;
    private String resource_id;
    private String book_id;
    /**
     * Both times are stored exactly as passed. No duration is derived, and nothing checks that
     * begin precedes end.
     */
    private long begin_time;
    private long end_time;

    public FuncSelfReadVideoPlayTimeBean(String community_id, String resource_id, String book_id, long begin_time, long end_time) {
        tab = "video_times";
        user_id = UserConfig.getInstance().getUserId();
        model = OSUtils.getDeviceModel();
        system_version = OSUtils.getOSVersion();
        app_version = AppUtil.getAppVersionName();
        create_time = FunctionBean.getDate();

        this.community_id = community_id;
        this.resource_id = resource_id;
        this.book_id = book_id;
        this.begin_time = begin_time;
        this.end_time = end_time;
    }
}
