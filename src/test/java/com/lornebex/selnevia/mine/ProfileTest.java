/*
 * Drives the mine tab and the personal-info screens against the shared server. It shows a seeded
 * student's profile, picks and crops an avatar from the album, renames the student and changes the
 * gender, and rebinds the phone through captcha and SMS codes. mineTab and mineText are also used
 * by MineListsTest. Reloads are counted from getUserProfile lines in the server log. The server is
 * not reset in this class, so tests that change data each add their own student.
 */
package com.lornebex.selnevia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.login.LoginActivity;
import com.lornebex.selnevia.activity.mine.PersonalInfoActivity;
import com.lornebex.selnevia.activity.mine.ResetGenderActivity;
import com.lornebex.selnevia.activity.mine.ResetNameActivity;
import com.lornebex.selnevia.activity.mine.ResetPhoneActivity;
import com.lornebex.selnevia.fragment.MineFragment;
import com.selnevia.frame.config.UserConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** The mine tab, the profile, avatar, name and gender, and the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Starts the shared server; nothing here resets it.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /**
     * Reads a TextView by id in the activity's own layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A text in the mine tab (other tabs reuse some ids). */
    static String mineText(Activity main, int id) {
        // Searches only inside MineFragment's view. If no MineFragment is attached it returns
        // null.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return ((TextView) f.getView().findViewById(id)).getText().toString();
            }
        }
        return null;
    }

    /** Logs in and opens the mine tab; returns the main screen once the profile is shown. */
    static Activity mineTab(String account, String password) {
        Activity main = AppDriver.loginAs(account, password);
        AppDriver.click(main.findViewById(R.id.btv_mine));
        // A non-empty points text marks the end of the asynchronous profile load.
        AppDriver.waitFor(() -> mineText(main, R.id.tv_integral).length() > 0);
        return main;
    }

    /**
     * Counts every profile request so far; tests compare it before and after an action.
     */
    private static long profileLoads() {
        return AppDriver.server.log().stream().filter(l -> l.startsWith("GET /rest/selnevia/getUserProfile")).count();
    }

    /**
     * Taps the personal-info row and returns the profile screen it starts.
     */
    private static Activity profile(Activity main) {
        AppDriver.click(main.findViewById(R.id.ll_personal_info));
        return AppDriver.next(main);
    }

    @Test
    public void mineTabShowsTheProfile() {
        Activity main = mineTab("student03", "Study5678");
        long loads = profileLoads();
        // The tab tapped again while shown: no second load.
        AppDriver.click(main.findViewById(R.id.btv_mine));
        // Tapping the tab that is already showing leaves the count unchanged, so the profile is
        // not fetched again.
        assertEquals(loads, profileLoads());

        assertEquals("赵小刚", mineText(main, R.id.tv_name));
        assertTrue(mineText(main, R.id.tv_read_tip).startsWith("坚持阅读"));
        // The bound phone is read from the user stored in UserConfig, not from the screen.
        assertEquals("13800000004", UserConfig.getInstance().getUser().getBindPhone());

        Activity profile = profile(main);
        assertEquals(PersonalInfoActivity.class, profile.getClass());
        // student03 is seeded as a boy with this phone, and the profile screen repeats both
        // values.
        assertEquals("男", text(profile, R.id.tv_gender));
        assertEquals("13800000004", text(profile, R.id.tv_phone));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws IOException {
        AppDriver.server.addStudent("avatar01", "Avatar123", "13900000101");
        Activity profile = profile(mineTab("avatar01", "Avatar123"));
        ShadowActivity shadow = shadowOf(profile);

        // The avatar row opens a dialog with album and camera choices; this run uses the album.
        AppDriver.click(profile.findViewById(R.id.ll_avatar));
        Dialog pick = ShadowDialog.getLatestDialog();
        AppDriver.click(pick.findViewById(R.id.tv_album));
        // getNextStartedActivityForResult removes the request, so the later peek sees only what
        // the cancel caused.
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The user backs out of the album: nothing is cropped.
        shadow.receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        assertNotEquals("com.android.camera.action.CROP", shadow.peekNextStartedActivityForResult().intent.getAction());

        AppDriver.click(profile.findViewById(R.id.ll_avatar));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        album = shadow.getNextStartedActivityForResult();
        File picked = new File(profile.getCacheDir(), "picked.png");
        writePng(picked);
        // The album answers with a file Uri in the data, unlike the camera, which writes to a Uri
        // it was given.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop asks for 150 pixels of output width.
        assertEquals(150, crop.intent.getIntExtra("outputX", 0));
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the crop app writes its output through the Uri it was granted
        try (OutputStream os = profile.getContentResolver().openOutputStream(out)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Baselines for uploads and loads are taken just before the crop result, so the checks
        // below count only what it caused.
        int uploads = AppDriver.server.uploads().size();
        long loads = profileLoads();
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        AppDriver.waitFor(() -> AppDriver.server.log().stream().anyMatch(l -> l.startsWith("PUT /rest/selnevia/updateUserAvatar")));
        // The stored avatar URL changes to the server's files path once the upload's reply is
        // applied.
        AppDriver.waitFor(() -> String.valueOf(UserConfig.getInstance().getUser().getAvatarUrl()).contains("/files/"));
        // The mine tab and the profile both reload (screens of earlier tests, which Robolectric
        // keeps alive, may reload too).
        AppDriver.waitFor(() -> profileLoads() >= loads + 2);
        // At least two more profile loads occurred, one for the mine tab and one for the profile
        // screen.
        assertTrue(profileLoads() >= loads + 2);
        // Exactly one upload came from this crop, named with the avatar suffix.
        assertEquals(uploads + 1, AppDriver.server.uploads().size());
        String name = AppDriver.server.uploads().get(uploads).name;
        assertTrue(name, name.endsWith("_avatar.jpg"));
        String href = UserConfig.getInstance().getUser().getAvatarUrl();
        assertTrue(href, href.endsWith("_avatar.jpg"));
    }

    /**
     * Creates the parent folder first, then writes a 20x20 PNG.
     */
    private static void writePng(File file) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    @Test
    public void nameAndGenderAreChanged() throws InterruptedException {
        // A new student starts with gender 1, so the boy option is enabled until 女 is chosen.
        AppDriver.server.addStudent("rename01", "Rename123", "13900000102");
        Activity main = mineTab("rename01", "Rename123");
        Activity profile = profile(main);

        AppDriver.click(profile.findViewById(R.id.ll_name));
        Activity name = AppDriver.next(profile);
        assertEquals(ResetNameActivity.class, name.getClass());
        ((TextView) name.findViewById(R.id.et_name)).setText("  ");
        AppDriver.click(name.findViewById(R.id.tv_submit));
        // A name of only spaces counts as empty and is refused with a toast.
        assertEquals("请输入要修改的姓名", AppDriver.lastToast());
        Thread.sleep(5000); // the submit button takes one tap per 5 s
        ((TextView) name.findViewById(R.id.et_name)).setText(" 钱多多 ");
        AppDriver.click(name.findViewById(R.id.tv_submit));
        AppDriver.waitFor(name::isFinishing);
        // The name was typed with surrounding spaces and is shown without them on both screens.
        AppDriver.waitFor(() -> text(profile, R.id.tv_name).equals("钱多多"));
        // The mine tab picks up the new name as well as the profile screen.
        AppDriver.waitFor(() -> mineText(main, R.id.tv_name).equals("钱多多"));
        assertEquals("钱多多", text(profile, R.id.tv_name));

        AppDriver.click(profile.findViewById(R.id.ll_gender));
        Activity gender = AppDriver.next(profile);
        assertEquals(ResetGenderActivity.class, gender.getClass());
        assertTrue(gender.findViewById(R.id.fl_gender_boy).isEnabled());
        // Picking 女 closes the screen by itself, with no separate submit.
        AppDriver.click(gender.findViewById(R.id.ll_gender_girl));
        AppDriver.waitFor(gender::isFinishing);
        AppDriver.waitFor(() -> text(profile, R.id.tv_gender).equals("女"));
        assertEquals("女", text(profile, R.id.tv_gender));
        // The stored user now holds 0, the value the profile shows as 女.
        assertEquals(0, UserConfig.getInstance().getUser().getGender());
    }

    @Test
    public void boundPhoneIsChangedThenLoggedOut() {
        // Each phone test uses its own student and target number, so codes on the server do not
        // collide.
        AppDriver.server.addStudent("phone01", "Phone1234", "13900000103");
        Activity profile = profile(mineTab("phone01", "Phone1234"));
        AppDriver.click(profile.findViewById(R.id.ll_phone));
        Activity phone = AppDriver.next(profile);
        assertEquals(ResetPhoneActivity.class, phone.getClass());

        ((TextView) phone.findViewById(R.id.et_register_phone)).setText("13900000203");
        ((TextView) phone.findViewById(R.id.et_password_psd)).setText("Phone9999");
        // A wrong password is refused before any captcha or SMS code is sent.
        AppDriver.click(phone.findViewById(R.id.tv_get_code));
        AppDriver.waitFor(() -> "密码错误，请重新输入".equals(AppDriver.lastToast()));
        assertEquals("密码错误，请重新输入", AppDriver.lastToast());

        ((TextView) phone.findViewById(R.id.et_password_psd)).setText("Phone1234");
        AppDriver.click(phone.findViewById(R.id.tv_get_code));
        // The captcha is created on the server for the new number; the test types it back from
        // there.
        AppDriver.waitFor(() -> AppDriver.server.captchaCode("13900000203") != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.et_input_code)).setText(AppDriver.server.captchaCode("13900000203"));
        AppDriver.click(captcha.findViewById(R.id.btn_submit));
        // The SMS code is looked up under the bindingPhone purpose. The wait then ensures the
        // captcha dialog has closed.
        AppDriver.waitFor(() -> AppDriver.server.lastSmsCode("13900000203", "bindingPhone") != null);
        AppDriver.waitFor(() -> !captcha.isShowing());

        // A mistyped SMS code: the server refuses the change, and the stored user keeps the old phone.
        String sent = AppDriver.server.lastSmsCode("13900000203", "bindingPhone");
        String username = UserConfig.getInstance().getUser().getUsername();
        ((TextView) phone.findViewById(R.id.et_code)).setText(sent.equals("0000") ? "1111" : "0000");
        AppDriver.click(phone.findViewById(R.id.tv_submit));
        AppDriver.waitFor(() -> "验证码错误".equals(AppDriver.lastToast()));
        assertEquals("验证码错误", AppDriver.lastToast());
        // After the refusal, the stored user keeps both the old phone and the old username.
        assertEquals("13900000103", UserConfig.getInstance().getUser().getBindPhone());
        assertEquals(username, UserConfig.getInstance().getUser().getUsername());

        // Finished screens are destroyed before the final submit.
        AppDriver.destroyFinished();
        ((TextView) phone.findViewById(R.id.et_code)).setText(sent);
        AppDriver.click(phone.findViewById(R.id.tv_submit));
        // A successful change ends the session and starts login, which shows the success toast.
        Activity login = AppDriver.nextWhenStarted(phone);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("换绑手机成功，请重新登录！", AppDriver.lastToast());
        // The login screen is prefilled with the new phone number.
        assertEquals("13900000203", text(login, R.id.et_login_name));
    }
}
