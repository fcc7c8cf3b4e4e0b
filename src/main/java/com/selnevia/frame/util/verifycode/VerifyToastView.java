/*
 * A lazily created singleton that shows the toast for a sent verification code. It hands login
 * checks and their results to whichever ToastCondition the caller passes, so password and phone
 * code login share the same entry points while keeping separate records.
 */
package com.selnevia.frame.util.verifycode;

import android.view.LayoutInflater;
import android.view.View;

import com.selnevia.frame.R;
import com.selnevia.frame.tool.AppTool;
import com.selnevia.frame.widget.toast.UIToast;

/**
 * <p>Title:VerifyToastView </p>
 * <p>Description: 验证码各种弹窗
 * </p>
 */
public class VerifyToastView {

    private static VerifyToastView sInstance;

    private VerifyToastView() {
    }

    public static VerifyToastView instance() {
        // The null check is repeated inside the class lock, so two threads racing on first use
        // still create only one instance.
        if (sInstance == null) {
            synchronized (VerifyToastView.class) {
                if (sInstance == null) {
                    sInstance = new VerifyToastView();
                }
            }
        }
        return sInstance;
    }

    /**
     * 发送验证码弹窗
     */
    public void showSendVerifyCodeToast() {
        // The layout is inflated with the application context and no parent, and the view is
        // handed to UIToast to display.
        View toastRoot = LayoutInflater.from(AppTool.getApplication()).inflate(R.layout.view_toast_verify_code, null);
        UIToast.instance().showViewToast(AppTool.getApplication(), toastRoot);
    }

    /**
     * 验证失败 弹窗提示
     *
     * @param userName
     */
    public void verifyFail(String userName, ToastCondition toastCondition) {
        toastCondition.verifyFail(userName);
    }

    /**
     * 校验是否能登录
     *
     * @param userName
     * @param toastCondition
     * @return
     */
    public boolean verify(String userName, ToastCondition toastCondition) {
        return toastCondition.verify(userName);
    }

    public void verifySuccess(String userName, ToastCondition toastCondition) {
        toastCondition.verifySuccess(userName);

    }
}
