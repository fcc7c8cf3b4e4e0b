/*
 * Record tagged camp_join_click that fills the common user and device fields and a GMT+8 creation
 * time from FunctionBean.getDate, plus the given community id. It does not extend FunctionBean, so
 * school and grade ids are absent. Its fields are assigned only in the constructor.
 */
package com.lornebex.record.bean;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.util.AppUtil;
import com.selnevia.frame.util.OSUtils;

public class FuncHomepageCampSignUpBean {
    private String tab;
    private String user_id;
    private String model;
    private String system_version;
    private String app_version;
    private String create_time;
    private String community_id;
    private String book_id;

    public FuncHomepageCampSignUpBean(String community_id) {
        tab = "camp_join_click";
        user_id = UserConfig.getInstance().getUserId();
        model = OSUtils.getDeviceModel();
        system_version = OSUtils.getOSVersion();
        app_version = AppUtil.getAppVersionName();
        create_time = FunctionBean.getDate();
        this.community_id = community_id;
    }
}
