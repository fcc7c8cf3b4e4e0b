/*
 * Record tagged pay_click that fills the common user and device fields and a GMT+8 creation time
 * from FunctionBean.getDate, plus a payment type and book id. It does not extend FunctionBean, so
 * school and grade ids are absent.
 */
package com.lornebex.record.bean;

import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.util.AppUtil;
import com.selnevia.frame.util.OSUtils;

public class FuncSelfReadPayBean {
    /**
     * 支付宝
     */
    public final static String TYPE_ALIPAY = "1";

    private String tab;
    private String user_id;
    private String model;
    private String system_version;
    private String app_version;
    private String create_time;
    /**
     * Stored as passed; TYPE_ALIPAY is the only value defined in this class.
     */
    private String pay_type;
    private String book_id;

    public FuncSelfReadPayBean(String pay_type, String book_id) {
        tab = "pay_click";
        user_id = UserConfig.getInstance().getUserId();
        model = OSUtils.getDeviceModel();
        system_version = OSUtils.getOSVersion();
        app_version = AppUtil.getAppVersionName();
        create_time = FunctionBean.getDate();
        this.pay_type = pay_type;
        this.book_id = book_id;
    }
}
