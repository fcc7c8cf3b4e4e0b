package com.selnevia.frame.filter;

import android.text.TextUtils;

import com.selnevia.frame.filter.filter.ConditionChecker;
import com.selnevia.frame.filter.filter.DefaultFilterMsg;
import com.selnevia.frame.widget.toast.UIBindToast;

/**
 * 输入筛选器
 * Chainable input checks. The first failing check toasts its message and is recorded; later checks
 * in the chain do nothing, and filter() reports the recorded failure.
 */
public class InputFilters extends Filter {

    /**
     * Minimum length of the password rule used at login and when changing the phone.
     */
    private static final int PASSWORD_MIN_LENGTH = 6;

    private final ConditionChecker mChecker = new ConditionChecker();

    /**
     * True once any check fails.
     */
    private boolean failed = false;

    /**
     * 账号过滤
     */
    public InputFilters idFilter(String id) {
        if (mChecker.checkAccountEmpty(id)) {
            fail(DefaultFilterMsg.Toast_Msg_Empty_Account_Name);
        }
        return this;
    }

    /**
     * 手机号过滤
     */
    public InputFilters phoneFilter(String phone) {
        if (TextUtils.isEmpty(phone)) {
            fail(DefaultFilterMsg.Toast_Msg_Empty_Phone);
        } else if (!mChecker.checkPhone(phone)) {
            fail(DefaultFilterMsg.Toast_Msg_Phone);
        }
        return this;
    }

    /**
     * 验证码过滤
     */
    public InputFilters verifyCodeFilter(String code) {
        if (mChecker.checkCodeEmpty(code)) {
            fail(DefaultFilterMsg.Toast_Msg_Empty_Code);
        } else if (!mChecker.checkCode(code)) {
            fail(DefaultFilterMsg.Toast_Msg_Code);
        }
        return this;
    }

    /**
     * 新密码过滤，按 ConditionChecker 的密码规则
     */
    public InputFilters passwordFilter(String password) {
        if (mChecker.checkPasswordEmpty(password)) {
            fail(DefaultFilterMsg.Toast_Msg_Empty_Password);
        } else if (!mChecker.checkPassword(password)) {
            fail(DefaultFilterMsg.Toast_Msg_Password);
        }
        return this;
    }

    /**
     * 密码过滤
     *
     * @param messages [0] the empty text, [1] the format text
     */
    public InputFilters passwordFilter(String password, String[] messages) {
        return passwordFilter(password, messages[0], messages[1]);
    }

    /**
     * 密码过滤：非空且至少6位
     * Looser than ConditionChecker.checkPassword, so a login with an older weak password still goes
     * through and leads to the improve-password screen.
     */
    public InputFilters passwordFilter(String password, String emptyMsg, String formatMsg) {
        if (mChecker.checkPasswordEmpty(password)) {
            fail(emptyMsg);
        } else if (password.length() < PASSWORD_MIN_LENGTH) {
            fail(formatMsg);
        }
        return this;
    }

    /**
     * Records the first failure only and toasts its message.
     */
    private void fail(String msg) {
        if (failed) {
            return;
        }
        failed = true;
        UIBindToast.instance().showToast(msg);
    }

    @Override
    public boolean filter() {
        return failed;
    }
}
