package com.lornebex.selnevia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.activity.MainActivity;
import com.lornebex.selnevia.activity.login.LoginActivity;
import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.tool.SpTool;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J3: password login from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void loginOpensMainAndStoresTheUser() {
        Activity login = AppDriver.startApp();
        assertEquals(LoginActivity.class, login.getClass());

        AppDriver.typeLogin(login, "student01", "");
        assertEquals("请输入密码", AppDriver.lastToast());
        assertNull(Shadows.shadowOf(login).peekNextStartedActivity());

        AppDriver.typeLogin(login, "student01", "Study1234");
        Activity main = AppDriver.nextWhenStarted(login);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(SpTool.isLogin());
        assertEquals("student01", UserConfig.getInstance().getUser().getUsername());
        assertTrue(UserConfig.getInstance().getUser().getToken().length() > 0);
    }
}
