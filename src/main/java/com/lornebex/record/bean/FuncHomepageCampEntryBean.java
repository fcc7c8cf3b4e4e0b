/*
 * Record tagged index_campsite_click holding only the common fields: user id from UserConfig,
 * device model, OS and app versions and a GMT+8 creation time from FunctionBean.getDate. It does
 * not extend FunctionBean, so it has no school or grade id.
 */
package com.lornebex.record.bean;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.util.AppUtil;
import com.selnevia.frame.util.OSUtils;

public class FuncHomepageCampEntryBean {
    private String tab;
    private String user_id;
    private String model;
    private String system_version;
    private String app_version;
    private String create_time;

    public FuncHomepageCampEntryBean() {
        tab = "index_campsite_click";
        user_id = UserConfig.getInstance().getUserId();
        model = OSUtils.getDeviceModel();
        system_version = OSUtils.getOSVersion();
        app_version = AppUtil.getAppVersionName();
        create_time = FunctionBean.getDate();
    }
}
