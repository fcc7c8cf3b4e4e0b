/*
 * Checks password login from the app's start. A blank password is refused, and a correct one opens
 * main and stores the user. Five wrong passwords lock the account, after which even the right
 * password sends nothing. Unticking the agreement disables login, while the agreement and privacy
 * links open their own screens. Each test starts the app afresh; the lock test compares counts of
 * login requests in the server's log before and after.
 */
package com.lornebex.selnevia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.WebView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.MainActivity;
import com.lornebex.selnevia.activity.common.WebActivity;
import com.lornebex.selnevia.activity.login.LoginActivity;
import com.lornebex.selnevia.activity.login.UserProtocolActivity;
import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.tool.SpTool;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * Password login, lock-out, agreement and privacy protocol, from the app's start against
 * the stand-in server.
 */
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
        // A null from peekNextStartedActivity proves that no screen was started.
        assertNull(Shadows.shadowOf(login).peekNextStartedActivity());

        AppDriver.typeLogin(login, "student01", "Study1234");
        Activity main = AppDriver.nextWhenStarted(login);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(SpTool.isLogin());
        assertEquals("student01", UserConfig.getInstance().getUser().getUsername());
        // A non-empty token shows that the login reply was stored, not just the username.
        assertTrue(UserConfig.getInstance().getUser().getToken().length() > 0);
    }

    @Test
    public void fiveWrongPasswordsLockTheAccount() {
        Activity login = AppDriver.startApp();
        // The expected toast for each attempt in order; the third warns of the lock and the fifth
        // announces it.
        String[] answers = {"账号或密码错误，请重新输入", "账号或密码错误，请重新输入",
                "注意！连续5次输入错误密码，您的账号将会锁定30分钟！", "账号或密码错误，请重新输入",
                "你的账号已被锁定30分钟！"};
        for (String answer : answers) {
            // Counting toasts before each attempt lets the wait end only when this attempt's toast
            // appears, even if its text matches the previous one.
            int shown = ShadowToast.shownToastCount();
            AppDriver.typeLogin(login, "student01", "Wrong1234");
            AppDriver.waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals(answer, AppDriver.lastToast());
        }

        // Locked: even the right password sends no request.
        long requests = AppDriver.server.log().stream().filter(l -> l.startsWith("POST /rest/selnevia/login")).count();
        AppDriver.typeLogin(login, "student01", "Study1234");
        // Gives any request time to be sent before the log is counted again.
        AppDriver.idle(500);
        assertEquals("你的账号已被锁定30分钟！", AppDriver.lastToast());
        assertEquals(requests, AppDriver.server.log().stream().filter(l -> l.startsWith("POST /rest/selnevia/login")).count());
        assertNull(Shadows.shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void agreementAndPrivacyProtocolOpen() throws Exception {
        Activity login = AppDriver.startApp();
        // Unticking the agreement disables login.
        AppDriver.click(login.findViewById(R.id.iv_protocol_check));
        // With the agreement unticked, the login button is disabled.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        AppDriver.typeLogin(login, "student01", "Study1234");
        AppDriver.idle(500);
        // Even with valid credentials typed in, nothing starts while the agreement is unticked.
        assertNull(Shadows.shadowOf(login).peekNextStartedActivity());

        AppDriver.click(login.findViewById(R.id.tv_user_protocol));
        Activity web = AppDriver.next(login);
        assertEquals(WebActivity.class, web.getClass());
        WebView page = web.findViewById(R.id.web_view);
        // The user agreement is loaded as a remote page in WebActivity's WebView.
        assertEquals("https://management.example/webapp_hybrid/user_agreement.html",
                Shadows.shadowOf(page).getLastLoadedUrl());

        AppDriver.click(login.findViewById(R.id.tv_user_privacy_protocol));
        Activity privacy = AppDriver.next(login);
        assertEquals(UserProtocolActivity.class, privacy.getClass());
        // The privacy protocol is passed as an asset file name in the DATA extra; a first byte of
        // '%' confirms that a PDF asset exists under that name.
        assertEquals("privacyProtocol.pdf", privacy.getIntent().getStringExtra("DATA"));
        assertTrue(privacy.getAssets().open("privacyProtocol.pdf").read() == '%');
        assertEquals(android.view.View.VISIBLE, privacy.findViewById(R.id.pdf_view).getVisibility());
    }
}
