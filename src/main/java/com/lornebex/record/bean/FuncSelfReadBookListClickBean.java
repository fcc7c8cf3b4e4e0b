/*
 * Record tagged books_my_book_click that fills the common user and device fields and a GMT+8
 * creation time from FunctionBean.getDate, plus the given book id. It does not extend
 * FunctionBean, so school and grade ids are absent.
 */
package com.lornebex.record.bean;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.util.AppUtil;
import com.selnevia.frame.util.OSUtils;

public class FuncSelfReadBookListClickBean {
    private String tab;
    private String user_id;
    private String model;
    private String system_version;
    private String app_version;
    private String create_time;
    private String book_id;

    public FuncSelfReadBookListClickBean(String book_id) {
        tab = "books_my_book_click";
        user_id = UserConfig.getInstance().getUserId();
        model = OSUtils.getDeviceModel();
        system_version = OSUtils.getOSVersion();
        app_version = AppUtil.getAppVersionName();
        create_time = FunctionBean.getDate();
        this.book_id = book_id;
    }
}
