/*
 * Exercises three account flows from the login screen: registering a new phone number, resetting a
 * forgotten password, and being sent to upgrade a weak password at login. Each test uses its own
 * phone number. The two tests that need an existing account create it beforehand with
 * registerOnServer, which calls the server's HTTP endpoints through send instead of the UI. SMS
 * codes are obtained through AppDriver. The outcome is confirmed through SpTool and UserConfig
 * and, where the app's own requests matter, through the server's request log.
 */
package com.lornebex.selnevia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.MainActivity;
import com.lornebex.selnevia.activity.login.ImprovePasswordActivity;
import com.lornebex.selnevia.activity.login.PasswordActivity;
import com.lornebex.selnevia.activity.login.RegisterActivity;
import com.lornebex.selnevia.activity.login.ResetPasswordActivity;
import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.tool.SpTool;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Register, forgot password, upgrade a weak password, from the app's start. Forgot password and
 * the upgrade use accounts of their own (registered on the server first), so the seed accounts
 * stay as other tests expect them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Started once for the class; registerOnServer and send build their URLs from the server's
     * address.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void registerSetsPasswordAndLogsIn() {
        // A number used by no other test, so registering it cannot clash with another account.
        String phone = "13900000006";
        Activity login = AppDriver.startApp();
        AppDriver.click(login.findViewById(R.id.tv_login_phone_register));
        Activity register = AppDriver.next(login);
        assertEquals(RegisterActivity.class, register.getClass());
        type(register, R.id.et_register_phone, phone);
        // Requests a code on the register screen and reads it back from the server; the verType
        // must match the type the server stores the code under.
        String code = AppDriver.smsCode(register, phone, "userRegister");

        // Builds a wrong code of the same length by replacing only the first digit: "0" becomes
        // "1" and any other digit becomes "0", so 482913 turns into 082913.
        type(register, R.id.et_code, (code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        AppDriver.click(register.findViewById(R.id.btn_next_step));
        // The wait's result is ignored; if the toast never appears, the assertion on the next line
        // reports the failure.
        AppDriver.waitFor(() -> "请输入正确的验证码".equals(AppDriver.lastToast()));
        assertEquals("请输入正确的验证码", AppDriver.lastToast());

        type(register, R.id.et_code, code);
        AppDriver.click(register.findViewById(R.id.btn_next_step));
        // nextWhenStarted is used wherever the next screen opens only after a server reply.
        Activity password = AppDriver.nextWhenStarted(register);
        assertEquals(PasswordActivity.class, password.getClass());
        type(password, R.id.et_password_psd, "Read2024ab");
        AppDriver.click(password.findViewById(R.id.btn_confirm));
        Activity main = AppDriver.nextWhenStarted(password);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(SpTool.isLogin());
        // The registered phone number becomes the stored username.
        assertEquals(phone, UserConfig.getInstance().getUser().getUsername());
    }

    @Test
    public void forgotPasswordResetsItAndLogsIn() throws IOException {
        String phone = "13900000007";
        // Creates the account on the server with an old password, so the reset has a password to
        // change.
        registerOnServer(phone, "Old2024ab");
        Activity login = AppDriver.startApp();
        AppDriver.click(login.findViewById(R.id.tv_login_forget_psd));
        Activity forget = AppDriver.next(login);
        type(forget, R.id.et_phone, phone);
        // Uses the updatePassword code type, which differs from the one used at registration.
        type(forget, R.id.et_code, AppDriver.smsCode(forget, phone, "updatePassword"));
        AppDriver.click(forget.findViewById(R.id.btn_next_step));
        Activity reset = AppDriver.nextWhenStarted(forget);
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        // The reset screen names the account it resets, taken from the phone number typed on the
        // previous screen.
        assertEquals("您的账号为：" + phone, ((TextView) reset.findViewById(R.id.tv_name)).getText().toString());

        type(reset, R.id.et_psd, "New2024ab");
        // The confirmation differs only in its last letter; the mismatch toast is asserted without
        // waiting, so this check happens before any request.
        type(reset, R.id.et_psd_confirm, "New2024ac");
        AppDriver.click(reset.findViewById(R.id.btn_next_step));
        assertEquals("两次输入不一致，请重新输入", AppDriver.lastToast());

        type(reset, R.id.et_psd_confirm, "New2024ab");
        AppDriver.click(reset.findViewById(R.id.btn_next_step));
        Activity main = AppDriver.nextWhenStarted(reset);
        assertEquals(MainActivity.class, main.getClass());
        // Once main opens, both the login and forgot-password screens must be finishing, so going
        // back cannot return to them.
        assertTrue(login.isFinishing() && forget.isFinishing());
        // The server's request log must show a login POST whose JSON carries the new password,
        // which shows the app logged in with it.
        assertTrue(AppDriver.server.log().stream().anyMatch(l -> l.startsWith("POST /rest/selnevia/login")
                && l.contains("\"password\":\"New2024ab\"")));
    }

    @Test
    public void weakPasswordIsUpgradedThenMainOpens() throws IOException {
        String phone = "13900000008";
        // Logging in with this password must route to the upgrade screen instead of main.
        registerOnServer(phone, "123456");
        Activity login = AppDriver.startApp();
        AppDriver.typeLogin(login, phone, "123456");
        Activity improve = AppDriver.nextWhenStarted(login);
        assertEquals(ImprovePasswordActivity.class, improve.getClass());

        // A letters-only password is refused by the upgrade screen, as the toast below shows.
        type(improve, R.id.et_psd, "abcdefgh");
        type(improve, R.id.et_psd_confirm, "abcdefgh");
        AppDriver.click(improve.findViewById(R.id.btn_next_step));
        assertEquals("请按照要求设置密码！", AppDriver.lastToast());

        type(improve, R.id.et_psd, "Better2024");
        type(improve, R.id.et_psd_confirm, "Better2024");
        AppDriver.click(improve.findViewById(R.id.btn_next_step));
        Activity main = AppDriver.nextWhenStarted(improve);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(SpTool.isLogin());
        // The upgrade must reach the server as a PUT that carries the new password.
        assertTrue(AppDriver.server.log().stream().anyMatch(l -> l.startsWith("PUT /rest/selnevia/upgradePassword")
                && l.contains("\"password\":\"Better2024\"")));
    }

    /**
     * Sets the text directly rather than typing it; setText still runs any TextWatchers and
     * InputFilters on the field.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Registers an account through the server's own endpoints, as another device would. */
    private static void registerOnServer(String phone, String password) throws IOException {
        // Follows the server's registration sequence in order: request a code, verify it with the
        // captcha code read from the server, then register with the SMS code the server last
        // issued for userRegister.
        String base = AppDriver.server.getUrl() + "/rest/selnevia/";
        send("GET", base + "getCode/" + phone, null);
        // The JSON is built by string concatenation, so the phone and password must not contain
        // quotes or backslashes.
        send("POST", base + "smsVerification?role=ROLE_Student", "{\"mobile\":\"" + phone
                + "\",\"verType\":\"userRegister\",\"code\":\"" + AppDriver.server.captchaCode(phone) + "\"}");
        send("POST", base + "userRegister", "{\"role\":\"ROLE_Student\",\"username\":\"" + phone
                + "\",\"password\":\"" + password + "\",\"smsCode\":\""
                + AppDriver.server.lastSmsCode(phone, "userRegister") + "\"}");
    }

    private static void send(String method, String url, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        // A body is sent only when json is not null, as UTF-8 with a JSON content type; GET calls
        // pass null.
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the whole response makes the request complete, and getInputStream throws
        // IOException on an error status, which fails the calling test.
        c.getInputStream().readAllBytes();
        c.disconnect();
    }
}
