/*
 * Process-wide switch for showing the payment layout; it stays false until some code assigns it.
 */
package com.selnevia.frame.config;

public class CommonConfig {
    /**
     * 是否显示支付界面
     */
    public static boolean isShowPayLayout;
}
