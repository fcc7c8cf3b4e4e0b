package com.lornebex.selnevia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selnevia.frame.filter.filter.ConditionChecker;
import com.selnevia.frame.util.verifycode.LoginPasswordToastCondition;
import com.selnevia.frame.util.verifycode.LoginVerifyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the login jobs rest on beyond the job tests: the password/phone/code checker and the
 * lock's time (the input filters have InputFiltersTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    @Test
    public void passwordPhoneAndCodeRules() {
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
        // Inside the 10-minute window from the first failure the lock holds, however old it is.
        setTimes(now - 9 * 60_000, now - 8 * 60_000);
        assertFalse(lock.verify("acc"));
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
