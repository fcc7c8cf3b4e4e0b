/*
 * Walks the SMS-code login from the app's first screen. It opens the code login screen, follows
 * its link back to password login, returns, requests a code, sees a wrong code rejected, and logs
 * in with the right one. The code is read through AppDriver, and the stored user is checked once
 * main opens.
 */
package com.lornebex.selnevia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.MainActivity;
import com.lornebex.selnevia.activity.login.LoginActivity;
import com.lornebex.selnevia.activity.login.LoginMessageActivity;
import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.tool.SpTool;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SMS-code login from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest {

    /**
     * This phone number belongs to the account whose username is student01, as the last assertion
     * checks.
     */
    private static final String PHONE = "13800000002";

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void codeLoginOpensMainAndPasswordLinkGoesBack() {
        Activity login = AppDriver.startApp();
        AppDriver.click(login.findViewById(R.id.tv_login_phone_message));
        Activity sms = AppDriver.next(login);
        assertEquals(LoginMessageActivity.class, sms.getClass());

        // The "password login" link leads back to a login screen.
        AppDriver.click(sms.findViewById(R.id.tv_login_phone_password));
        // The code screen finishes itself and starts a fresh login screen, which next(sms)
        // returns.
        assertTrue(sms.isFinishing());
        login = AppDriver.next(sms);
        assertEquals(LoginActivity.class, login.getClass());

        AppDriver.click(login.findViewById(R.id.tv_login_phone_message));
        sms = AppDriver.next(login);
        ((TextView) sms.findViewById(R.id.et_login_name)).setText(PHONE);
        String code = AppDriver.smsCode(sms, PHONE, "login");
        // After a code is requested, the get-code button is disabled.
        assertFalse(sms.findViewById(R.id.tv_get_code).isEnabled());

        TextView codeField = sms.findViewById(R.id.et_code);
        // Replaces only the first digit to get a wrong code of the same length, so 0xxxx becomes
        // 1xxxx.
        codeField.setText((code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        AppDriver.click(sms.findViewById(R.id.btn_login));
        // The wait's result is ignored; the assertion that follows reports a missing toast.
        AppDriver.waitFor(() -> "验证码错误".equals(AppDriver.lastToast()));
        assertEquals("验证码错误", AppDriver.lastToast());

        codeField.setText(code);
        AppDriver.click(sms.findViewById(R.id.btn_login));
        Activity main = AppDriver.nextWhenStarted(sms);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(SpTool.isLogin());
        assertEquals("student01", UserConfig.getInstance().getUser().getUsername());
    }
}
