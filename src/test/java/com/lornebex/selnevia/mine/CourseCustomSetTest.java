/*
 * Submits custom course requests and checks both sides of each one. For each test, a new student
 * is added, logged in, and given the form screen directly by Intent. The form's fields and date
 * picker are filled and one of four push options is chosen. After the commit, the success dialog
 * leads to the history list, which must show the book and push label. The last addCommunityApply
 * PUT in the server log must carry the matching JSON. Option 4 sends pushRate 0 with
 * everyDayPushRate 2; options 1 to 3 send pushRate equal to the option with everyDayPushRate 0.
 */
package com.lornebex.selnevia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.mine.CourseCustomSetActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * A custom course request and its history. The mine tab hides its row (ll_course_custom_set),
 * so the screen starts from its Intent.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCustomSetTest {

    /**
     * The server is shared and never reset here, so each test creates its own account.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /**
     * Every text in the activity's window, across the form and history tabs.
     */
    private static List<String> shown(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * The student is added to the server before logging in, and the form is opened from the main
     * screen's context.
     */
    private static Activity form(String account, String password, String phone) {
        AppDriver.server.addStudent(account, password, phone);
        Activity main = AppDriver.loginAs(account, password);
        return AppDriver.start(new Intent(main, CourseCustomSetActivity.class));
    }

    /** Fills the form (a start date tomorrow), picks the push option (1-4) and submits it. */
    private static void submit(Activity set, String book, int option) {
        type(set, R.id.et_phone, "13912345678");
        type(set, R.id.et_book_name, book);
        type(set, R.id.et_school, "实验小学");
        type(set, R.id.et_grade_class, "三年级二班");
        AppDriver.click(set.findViewById(R.id.rl_start_time));
        // Tapping the start-time row opens a DatePickerDialog, which becomes the latest dialog.
        // Calendar's zero-based month is passed unchanged because updateDate uses the same
        // convention.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Option n maps to index n-1, so option 4 taps ll_4; a value outside 1 to 4 throws
        // ArrayIndexOutOfBoundsException.
        int[] options = {R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4};
        AppDriver.click(set.findViewById(options[option - 1]));
        AppDriver.click(set.findViewById(R.id.tv_commit));
    }

    /**
     * Scans the log from its end, so the newest apply PUT wins when a test submits several times.
     * If there is none it returns an empty string, which fails the contains checks.
     */
    private static String lastApply() {
        List<String> log = AppDriver.server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith("PUT /rest/selnevia/addCommunityApply")) {
                return log.get(i);
            }
        }
        return "";
    }

    /** Waits for the success dialog and taps its button: the history tab opens and reloads. */
    private static void confirm() {
        // The latest dialog may still be the date picker, which has no tv_dialog_tip, so the wait
        // requires both the tip view and a showing dialog.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tip) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("提交成功，请等待管理员审核", ((TextView) done.findViewById(R.id.tv_dialog_tip)).getText().toString());
        AppDriver.click(done.findViewById(R.id.btn_no));
    }

    @Test
    public void customCourseIsRequestedAndListed() {
        Activity set = form("course01", "Course123", "13900000106");
        // With an empty form, the phone field is the first one validated, so its toast shows.
        AppDriver.click(set.findViewById(R.id.tv_commit));
        assertEquals("请输入手机号", AppDriver.lastToast());

        submit(set, "小王子", 4);
        confirm();
        AppDriver.waitFor(() -> shown(set).contains("待审核"));
        assertTrue(shown(set).toString(), shown(set).contains("小王子"));
        // The history row ends with the chosen push label after the start date; option 4 reads as
        // twice a day.
        assertTrue(shown(set).toString(), shown(set).stream().anyMatch(t -> t.endsWith("起，每天推送2次")));
        String put = lastApply();
        // The trailing comma after pushRate pins the whole value 0, so a longer number starting
        // with 0 would not match.
        assertTrue(put, put.contains("\"bookName\":\"小王子\"") && put.contains("\"phoneNo\":\"13912345678\"")
                && put.contains("\"pushRate\":0,") && put.contains("\"everyDayPushRate\":2"));
    }

    @Test
    public void pushOptionsMapToPushRates() {
        Activity set = form("course02", "Course123", "13900000107");
        String[] labels = {"每日推送1次", "每两日推送1次", "每三日推送1次"};
        for (int option = 1; option <= 3; option++) {
            final int o = option;
            AppDriver.idle(1000); // the list's refresh animation ends
            // confirm left the history tab showing; this row switches back to the form before the
            // next submission.
            AppDriver.click(set.findViewById(R.id.rl_mine_custom_course_set));
            submit(set, "书" + o, o);
            confirm();
            // The loop waits for this round's book name, such as 书2 for option 2, so it never
            // checks a row from an earlier round.
            AppDriver.waitFor(() -> shown(set).contains("书" + o));
            assertTrue(shown(set).toString(), shown(set).stream().anyMatch(t -> t.endsWith("起，" + labels[o - 1])));
            String put = lastApply();
            // For option 2 the PUT must hold "pushRate":2, and everyDayPushRate 0.
            assertTrue(put, put.contains("\"bookName\":\"书" + o + "\"") && put.contains("\"pushRate\":" + o + ",")
                    && put.contains("\"everyDayPushRate\":0"));
        }
    }
}
