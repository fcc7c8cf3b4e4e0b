/*
 * Record tagged pay_error_page that fills the common user and device fields and a GMT+8 creation
 * time from FunctionBean.getDate, plus the payment type and book id passed in. It does not extend
 * FunctionBean, so school and grade ids are absent.
 */
package com.lornebex.record.bean;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.util.AppUtil;
import com.selnevia.frame.util.OSUtils;

public class FuncSelfReadPayFailBean {
    private String tab;
    private String user_id;
    private String model;
    private String system_version;
    private String app_version;
    private String create_time;
    private String pay_type;
    private String book_id;

    public FuncSelfReadPayFailBean(String pay_type, String book_id) {
        tab = "pay_error_page";
        user_id = UserConfig.getInstance().getUserId();
        model = OSUtils.getDeviceModel();
        system_version = OSUtils.getOSVersion();
        app_version = AppUtil.getAppVersionName();
        create_time = FunctionBean.getDate();
        this.pay_type = pay_type;
        this.book_id = book_id;
    }
}
