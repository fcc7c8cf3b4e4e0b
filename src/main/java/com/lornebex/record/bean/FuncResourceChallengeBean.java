/*
 * Record tagged resource_page_click that fills the common user and device fields and a GMT+8
 * creation time from FunctionBean.getDate, then stores the community, resource and book ids as
 * given. It does not extend FunctionBean, so no school or grade id is captured. The values are
 * read at construction, so a record built before login keeps whatever user id UserConfig held
 * then.
 */
package com.lornebex.record.bean;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.util.AppUtil;
import com.selnevia.frame.util.OSUtils;

public class FuncResourceChallengeBean {
    private String tab;
    private String user_id;
    private String model;
    private String system_version;
    private String app_version;
    private String create_time;
    private String community_id;
    private String resource_id;
    private String book_id;

    public FuncResourceChallengeBean(String community_id, String resource_id,String book_id) {
        tab = "resource_page_click";
        user_id = UserConfig.getInstance().getUserId();
        model = OSUtils.getDeviceModel();
        system_version = OSUtils.getOSVersion();
        app_version = AppUtil.getAppVersionName();
        create_time = FunctionBean.getDate();
        this.community_id = community_id;
        this.resource_id = resource_id;
        this.book_id =book_id;
    }
}
