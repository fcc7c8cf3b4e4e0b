/*
 * Counts wrong SMS verification codes for each user name in a LitePal table of
 * LoginPhoneVerifyBean rows and gates phone login on that count. Callers ask verify first, then
 * report the result through verifyFail or verifySuccess, which rewrite the same row. Five failures
 * within ten minutes of the first one set a lock stamp, and each step shows a matching toast.
 */
package com.selnevia.frame.util.verifycode;

import android.util.Log;

import com.selnevia.frame.widget.toast.UIBindToast;

import org.litepal.LitePal;

/**
 * <p>Title:LoginPhoneToastCondition </p>
 * <p>Description:
 * 登录时选择手机登录，验证码错误弹窗，连续错误5次，锁定账号<br>
 * </p>
 */
public class LoginPhoneToastCondition implements ToastCondition {
    @Override
    public boolean verify(String userName) {
        // 如果还锁定，就不让登录
        LoginPhoneVerifyBean loginVerifyBean = getLoginVerifyBean(userName);
        // Without a row nothing has failed yet, so the attempt may go ahead.
        if (loginVerifyBean == null) {
            return true;
        }
        Log.e("test", "" + loginVerifyBean.toString());
        // 如果当前时间还在首次失败后的10分钟内，就验证次数
        if (System.currentTimeMillis() - loginVerifyBean.timeStamp <= 10 * 60 * 1000) {
            if (loginVerifyBean.times < 5) {
                return true;
            } else {
                UIBindToast.instance().showToast("你的账号已被锁定30分钟！");
                return false;
            }
        } else {
            if (loginVerifyBean.times < 5) {
                return true;
            } else {
                // 锁定后3分钟之内，就不让登录
                if (System.currentTimeMillis() - loginVerifyBean.lockTimeStamp < 3 * 60 * 1000) {
                    UIBindToast.instance().showToast("你的账号已被锁定30分钟！");
                    return false;
                } else {
                    // 锁定已过期，允许登录
                    return true;
                }
            }
        }
    }

    /**
     * A success overwrites the row with a fresh bean, so the stored count starts again at 1 with
     * the current time.
     */
    @Override
    public void verifySuccess(String userName) {
        reSaveTheLoginVerifyBean(userName);
    }

    @Override
    public void verifyFail(String userName) {
        LoginPhoneVerifyBean loginVerifyBean = getLoginVerifyBean(userName);
        if (loginVerifyBean == null) {
            LoginPhoneVerifyBean loginVerifyBean1 = new LoginPhoneVerifyBean();
            loginVerifyBean1.userName = userName;
            saveLoginVerifyBean(loginVerifyBean1);
            UIBindToast.instance().showToast("请输入正确的验证码");
        } else {
            // Once the window is over, the failure starts a new record at times 1 instead of
            // adding to the old count.
            if (System.currentTimeMillis() - loginVerifyBean.timeStamp > 10 * 60 * 1000) {
                LoginPhoneVerifyBean loginVerifyBean1 = new LoginPhoneVerifyBean();
                loginVerifyBean1.userName = userName;
                saveLoginVerifyBean(loginVerifyBean1);
                UIBindToast.instance().showToast("请输入正确的验证码");
            } else {
                // 验证次数加1
                if (loginVerifyBean.times == 4) {
                    loginVerifyBean.times++;
                    loginVerifyBean.lockTimeStamp = System.currentTimeMillis();
                    saveLoginVerifyBean(loginVerifyBean);
                    UIBindToast.instance().showToast("你的账号已被锁定30分钟！");
                } else {
                    loginVerifyBean.times++;
                    // The third failure in the window shows the warning; every other count shows
                    // the plain error.
                    if (loginVerifyBean.times == 3) {
                        UIBindToast.instance().showToast("注意！连续5次输入错误验证码，您的账号将会锁定30分钟！");
                    } else {
                        UIBindToast.instance().showToast("请输入正确的验证码");
                    }
                    saveLoginVerifyBean(loginVerifyBean);
                }
            }
        }
    }

    /**
     * 重新初始化这个时间
     *
     * @param userName
     */
    private void reSaveTheLoginVerifyBean(String userName) {
        LoginPhoneVerifyBean loginVerifyBean = new LoginPhoneVerifyBean();
        loginVerifyBean.userName = userName;
        saveLoginVerifyBean(loginVerifyBean);
    }

    private void saveLoginVerifyBean(LoginPhoneVerifyBean loginVerifyBean) {
        // This updates the row that matches the user name, or inserts one when none exists.
        loginVerifyBean.saveOrUpdate("userName = ?", loginVerifyBean.userName);
    }

    private LoginPhoneVerifyBean getLoginVerifyBean(String userName) {
        LoginPhoneVerifyBean loginVerifyBean = LitePal
                .where("userName = ?", userName)
                .findFirst(LoginPhoneVerifyBean.class);
        return loginVerifyBean;
    }
}
