package com.lornebex.selnevia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lornebex.selnevia.AppDriver;
import com.selnevia.frame.filter.FilterManger;
import com.selnevia.frame.filter.InputFilters;
import com.selnevia.frame.filter.filter.ConditionChecker;
import com.selnevia.frame.util.verifycode.LoginPasswordToastCondition;
import com.selnevia.frame.util.verifycode.LoginVerifyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

/** The rules the login jobs rest on: input filters, the password/phone/code checker, the lock's time. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void inputFiltersReportTheFirstFailure() {
        assertBlocked("请输入用户名", new InputFilters().idFilter(""));
        assertBlocked("请输入手机号", new InputFilters().phoneFilter(""));
        assertBlocked("请输入合法的手机号！", new InputFilters().phoneFilter("2380000000").verifyCodeFilter(""));
        assertBlocked("请输入验证码", new InputFilters().verifyCodeFilter(""));
        assertBlocked("请输入正确的验证码！", new InputFilters().verifyCodeFilter("123"));
        assertBlocked("请输入新密码", new InputFilters().passwordFilter(""));
        assertBlocked("请按照要求设置密码！", new InputFilters().passwordFilter("abcdefgh"));
        assertBlocked("太短", new InputFilters().passwordFilter("12345", "空", "太短"));
        // The login rule lets a weak 6-character password through, so it can be upgraded.
        assertFalse(FilterManger.instance().filter(new InputFilters().idFilter("a").passwordFilter("123456", "空", "太短")));
        assertFalse(FilterManger.instance().filter(new InputFilters().phoneFilter("13800000001").verifyCodeFilter("1234")));
    }

    @Test
    public void checkerRules() {
        ConditionChecker c = new ConditionChecker();
        assertTrue(c.checkPassword("abcd1234"));
        assertFalse(c.checkPassword("abcdefgh"));
        assertFalse(c.checkPassword("12345678"));
        assertFalse(c.checkPassword("abc1234"));
        assertFalse(c.checkPassword("abcd123!"));
        assertFalse(c.checkPassword("a1" + "x".repeat(49)));
        assertTrue(c.checkPhone("13800000001"));
        assertFalse(c.checkPhone("23800000001"));
        assertFalse(c.checkPhone("1380000000"));
        assertTrue(c.checkCode("ab12"));
        assertFalse(c.checkCode("12345"));
    }

    @Test
    public void lockLastsThreeMinutesAfterTheTenMinuteWindow() {
        LoginPasswordToastCondition lock = new LoginPasswordToastCondition();
        for (int i = 0; i < 5; i++) {
            lock.verifyFail("acc");
        }
        long now = System.currentTimeMillis();
        // Past the 10-minute window, a lock set 2 minutes ago still holds; one set 3 minutes ago has run out.
        setTimes(now - 11 * 60_000, now - 2 * 60_000);
        assertFalse(lock.verify("acc"));
        setTimes(now - 11 * 60_000, now - 3 * 60_000 - 1000);
        assertTrue(lock.verify("acc"));
        // A failure after the window starts the count again.
        lock.verifyFail("acc");
        assertEquals(1, row().times);
        assertTrue(lock.verify("acc"));
    }

    private static void assertBlocked(String toast, InputFilters filters) {
        assertTrue(FilterManger.instance().filter(filters));
        assertEquals(toast, AppDriver.lastToast());
    }

    private static LoginVerifyBean row() {
        return LitePal.where("userName = ?", "acc").findFirst(LoginVerifyBean.class);
    }

    private static void setTimes(long firstFailure, long locked) {
        LoginVerifyBean row = row();
        row.timeStamp = firstFailure;
        row.lockTimeStamp = locked;
        row.saveOrUpdate("userName = ?", "acc");
    }
}
