/*
 * Checks the input filters, where filter() returning true means the input is blocked, and
 * FilterManger, which runs filters in order and stops at the first that blocks.
 */
package com.selnevia.frame.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lornebex.selnevia.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input rules that login, register and the code screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

    @Test
    public void firstFailureAloneIsToldAndStopsTheChain() {
        // Both the phone and the empty code fail, yet the last toast is the phone message.
        InputFilters filters = new InputFilters().phoneFilter("12345").verifyCodeFilter("");
        assertTrue(FilterManger.instance().filter(filters));
        assertEquals("请输入合法的手机号！", AppDriver.lastToast());

        assertFalse(FilterManger.instance().filter(
                new InputFilters().phoneFilter("13800000002").verifyCodeFilter("1234")));
        assertTrue(new InputFilters().verifyCodeFilter("12").filter());
        assertTrue(new InputFilters().idFilter("").filter());
    }

    @Test
    public void loginPasswordRuleIsLooserThanTheNewPasswordRule() {
        String[] messages = {"请输入密码", "密码格式不正确"};
        // With custom messages "123456" passes, while the default rule blocks it and accepts
        // "Study1234".
        assertFalse(new InputFilters().passwordFilter("123456", messages).filter());
        assertTrue(new InputFilters().passwordFilter("123456").filter());
        assertFalse(new InputFilters().passwordFilter("Study1234").filter());
        assertTrue(new InputFilters().passwordFilter("12345", messages).filter());
        // A blocked password toasts the second of the given messages.
        assertEquals("密码格式不正确", AppDriver.lastToast());
    }

    @Test
    public void managerStopsAtTheFirstBlockingFilter() {
        Filter blocked = new Filter() {
            @Override
            public boolean filter() {
                return true;
            }
        };
        Filter never = new Filter() {
            @Override
            public boolean filter() {
                throw new AssertionError("checked after a failure");
            }
        };
        // never throws if called, so true here also shows the manager stopped at blocked.
        assertTrue(FilterManger.instance().filter(blocked, never));
    }
}
