/*
 * Drives the settings screen under Robolectric against the local test server. One test changes the
 * password: it passes an image captcha, then enters an SMS code and the new password twice. The
 * other test opens the about and feedback screens from settings and then logs out. Both tests
 * reach settings through the settings helper, so each step starts from a verified SettingActivity.
 * The server started here is shared by both tests, so the password test registers its own student
 * and leaves the account used by the other test untouched.
 */
package com.lornebex.selnevia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.login.LoginActivity;
import com.lornebex.selnevia.activity.mine.AboutUsActivity;
import com.lornebex.selnevia.activity.mine.FeedbackActivity;
import com.lornebex.selnevia.activity.mine.ResetPasswordInAppActivity;
import com.lornebex.selnevia.activity.mine.SettingActivity;
import com.selnevia.frame.tool.SpTool;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The password changed in the app; settings' log out, about and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs once before either test, so the server is up before the login inside settings() needs
     * it.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /**
     * Logs in through ProfileTest.mineTab and taps the settings row. It then asserts that the next
     * activity is SettingActivity, so a wrong navigation fails here rather than inside a later
     * click.
     */
    private static Activity settings(String account, String password) {
        Activity main = ProfileTest.mineTab(account, password);
        AppDriver.click(main.findViewById(R.id.ll_setting));
        Activity settings = AppDriver.next(main);
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    /**
     * Sets the text directly, with no key events; the cast to TextView also covers EditText
     * fields, since EditText extends TextView.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void passwordIsChangedWithAnSmsCode() {
        // A fresh account with its own phone number, so changing its password cannot break the
        // student01 login used by the other test.
        AppDriver.server.addStudent("pwd01", "Passw0rd1", "13900000104");
        Activity settings = settings("pwd01", "Passw0rd1");
        AppDriver.click(settings.findViewById(R.id.rl_reset_password));
        Activity reset = AppDriver.next(settings);
        assertEquals(ResetPasswordInAppActivity.class, reset.getClass());
        // The reset screen shows the account's phone number, and the captcha and SMS lookups below
        // use that same number.
        assertEquals("13900000104", ((TextView) reset.findViewById(R.id.tv_phone)).getText().toString());

        AppDriver.click(reset.findViewById(R.id.tv_get_code));
        // Waits until the server holds a captcha for this phone, so the code can be read back from
        // the server and typed into the dialog.
        AppDriver.waitFor(() -> AppDriver.server.captchaCode("13900000104") != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        // Submitting with the field still empty must only toast a request for the image code; the
        // real code is typed after that.
        AppDriver.click(captcha.findViewById(R.id.btn_submit));
        assertEquals("请输入图形验证码", AppDriver.lastToast());
        ((TextView) captcha.findViewById(R.id.et_input_code)).setText(AppDriver.server.captchaCode("13900000104"));
        AppDriver.click(captcha.findViewById(R.id.btn_submit));
        // The dialog closing marks the captcha as accepted; only after that is the SMS code for
        // the userUpdatePassword purpose read from the server.
        AppDriver.waitFor(() -> !captcha.isShowing());
        String sms = AppDriver.server.lastSmsCode("13900000104", "userUpdatePassword");

        type(reset, R.id.et_code, sms);
        type(reset, R.id.et_password_psd, "NewPass22");
        type(reset, R.id.et_new_password_psd, "NewPass22");
        AppDriver.click(reset.findViewById(R.id.tv_submit));
        // The reset screen finishing is the signal that the update went through, so the toast and
        // the log are checked only after it.
        AppDriver.waitFor(reset::isFinishing);
        assertEquals("密码修改成功！", AppDriver.lastToast());
        // Log lines begin with the method and path and include the JSON body, so this proves that
        // the new password itself was sent.
        assertTrue(AppDriver.server.log().stream().anyMatch(l -> l.startsWith("PUT /rest/selnevia/updatePasswordByPhoneNo")
                && l.contains("\"password\":\"NewPass22\"")));
    }

    @Test
    public void settingsShowAboutTakeFeedbackAndLogOut() {
        Activity settings = settings("student01", "Study1234");

        AppDriver.click(settings.findViewById(R.id.rl_about_us));
        Activity about = AppDriver.next(settings);
        assertEquals(AboutUsActivity.class, about.getClass());
        assertEquals("版本: V1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        AppDriver.click(settings.findViewById(R.id.rl_feedback));
        Activity feedback = AppDriver.next(settings);
        assertEquals(FeedbackActivity.class, feedback.getClass());
        AppDriver.click(feedback.findViewById(R.id.ll_3));
        AppDriver.click(feedback.findViewById(R.id.tv_submit));
        assertEquals("请在输入框输入反馈内容", AppDriver.lastToast());
        type(feedback, R.id.et_txt, " 希望增加夜间模式 ");
        AppDriver.click(feedback.findViewById(R.id.tv_submit));
        AppDriver.waitFor(feedback::isFinishing);
        assertEquals("提交反馈成功！", AppDriver.lastToast());
        assertTrue(AppDriver.server.log().contains(
                "POST /rest/selnevia/addCustomerFeedback {\"content\":\"希望增加夜间模式\",\"type\":\"问题反馈\"}"));

        AppDriver.click(settings.findViewById(R.id.tv_logout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认退出当前账号吗？", ((TextView) confirm.findViewById(R.id.tv_dialog_tip)).getText().toString());
        AppDriver.click(confirm.findViewById(R.id.btn_yes));
        assertEquals(LoginActivity.class, AppDriver.next(settings).getClass());
        assertFalse(SpTool.isLogin());
        assertTrue(settings.isFinishing());
    }
}
