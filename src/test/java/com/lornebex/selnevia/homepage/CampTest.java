/*
 * Drives the camp screens end to end under Robolectric against the test server, checking both what
 * the screens show and what the server logged. The helpers build on each other: campList opens the
 * camp list from the home grid, openCamp opens one camp's detail, smsCode gets a valid SMS code by
 * answering the image captcha with the server's own record, and submit sends the forms and reads
 * the reply dialog. Most request counts are read just before an action and compared afterwards, so
 * requests already in the server's log do not change the result. A test only asserts an exact
 * count when the logged text is unique to that test, such as one request body.
 */
package com.lornebex.selnevia.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.homepage.CampSignUpActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevia.frame.widget.dialog.CommonDialog;
import com.selnevia.frame.widget.signup.CampSignUpLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Camp list and detail, camp sign-up, from the app's start; then the sign-up replies, the
 * form checks and the camp list's paging.
 */
@RunWith(RobolectricTestRunner.class)
public class CampTest {

    /**
     * Purpose key passed with the phone to the server's lastSmsCode, so smsCode reads the code
     * recorded for this sign-up purpose.
     */
    private static final String SIGN_UP = "userSignCommunity";

    /**
     * Runs once before any test here, so all the tests share one server and its request log.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /**
     * Counts log lines that contain text as a plain substring, so a short path such as "/getCode/"
     * also matches any longer line that includes it.
     */
    private static int logged(String text) {
        int n = 0;
        for (String line : AppDriver.server.log()) {
            if (line.contains(text)) {
                n++;
            }
        }
        return n;
    }

    /** The dialog shown last on the screen, or null. */
    private static DialogFragment dialog(Activity a) {
        // Keeps the last showing DialogFragment in the manager's list, so if two are open the
        // later one wins. Fragments whose dialog is null or not showing are skipped, and a null
        // result is how the tests assert that a dialog has closed.
        DialogFragment shown = null;
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                shown = (DialogFragment) f;
            }
        }
        return shown;
    }

    /**
     * Dereferences dialog(a) without a null check, so callers first wait until a dialog is
     * showing.
     */
    private static View dialogView(Activity a) {
        return dialog(a).getDialog().getWindow().getDecorView();
    }

    /**
     * Sets the text directly instead of sending key events; listeners on the field still see the
     * change.
     */
    private static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window's decor view, not just one form, so any view in the activity's
     * window can be read by id.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** From the home grid to the camp list, waiting for its camps. */
    private static Activity campList(Activity main) {
        // The camp list is the grid's second cell (index 1). The wait succeeds only once exactly
        // two camp rows are laid out, which is how many camps the list shows in these tests.
        RecyclerView grid = main.findViewById(R.id.recycler_view_homepage_function);
        AppDriver.click(grid.getChildAt(1));
        Activity list = AppDriver.next(main);
        RecyclerView camps = list.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.waitFor(() -> camps.getChildCount() == 2));
        return list;
    }

    private static Activity openCamp(Activity list, int position) {
        // position indexes the list's laid-out rows. The wait needs a non-empty teacher name and
        // no loading text in the state layout, so later assertions see loaded data and not the
        // placeholder.
        AppDriver.click(((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(position));
        Activity info = AppDriver.next(list);
        assertTrue(AppDriver.waitFor(() -> text(info, R.id.tv_teacher).length() > 0
                && !AppDriver.texts(info.findViewById(R.id.state_layout)).contains("加载中…")));
        return info;
    }

    /** Taps "get code" on the form, answers the image captcha, and returns the SMS code sent. */
    private static String smsCode(Activity sign, View form, String phone) {
        // The phone is typed first because tapping "get code" checks it. An empty phone only gives
        // a toast and sends no captcha request, as the second test shows.
        type(form, R.id.et_phone, phone);
        AppDriver.click(form.findViewById(R.id.tv_get_verify_code));
        // The wait needs both the captcha answer recorded on the server for this phone and a
        // visible dialog before the answer is typed in.
        assertTrue(AppDriver.waitFor(() -> AppDriver.server.captchaCode(phone) != null && dialog(sign) != null));
        ((TextView) dialogView(sign).findViewById(R.id.et_input_code)).setText(AppDriver.server.captchaCode(phone));
        // Submitting the captcha must close the dialog and show the sent toast. Only after that is
        // the SMS code read from the server for this phone and SIGN_UP.
        AppDriver.click(dialogView(sign).findViewById(R.id.btn_submit));
        assertTrue(AppDriver.waitFor(() -> dialog(sign) == null));
        assertEquals("验证码已发送", AppDriver.lastToast());
        return AppDriver.server.lastSmsCode(phone, SIGN_UP);
    }

    private static Activity signUpScreen(Activity main, String campId) {
        // Opens the sign-up screen directly with the camp id in the "ID" extra, skipping the list
        // and detail screens.
        return AppDriver.start(new Intent(main, CampSignUpActivity.class).putExtra("ID", campId));
    }

    /** Submits the screen's forms and returns the text of the dialog the reply opens. */
    private static String submit(Activity sign) {
        // The wait accepts only a CommonDialog, so the returned text is always that dialog's tip;
        // the tests compare it to the server's reply message.
        AppDriver.click(sign.findViewById(R.id.tv_submit));
        assertTrue(AppDriver.waitFor(() -> dialog(sign) instanceof CommonDialog));
        return text(dialogView(sign), R.id.tv_dialog_tip);
    }

    @Test
    public void campListOpensADetailWithVideoOrCoverAndTwoTabs() {
        // student01's list shows each camp row as title then sign-up time, so texts 0 and 2 are
        // the two camp titles.
        Activity list = campList(AppDriver.loginAs("student01", "Study1234"));
        List<String> texts = AppDriver.texts(list.findViewById(R.id.recycler_view));
        assertEquals("夏洛的网暑期营地", texts.get(0));
        assertTrue(texts.get(1).startsWith("报名时间："));
        assertEquals("草房子阅读营", texts.get(2));

        // A quick double tap on a camp opens it once.
        View first = ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0);
        AppDriver.click(first);
        first.performClick();
        Activity video = AppDriver.next(list);
        // A second next on the list returns null, so the double tap started only one detail
        // screen.
        assertNull(AppDriver.next(list));
        // The first row opens camp c2, which has a video: the player is visible and the cover is
        // hidden. Row 1 (c3) shows the reverse below.
        assertEquals("c2", video.getIntent().getStringExtra("ID"));
        assertTrue(AppDriver.waitFor(() -> text(video, R.id.tv_teacher).length() > 0
                && !AppDriver.texts(video.findViewById(R.id.state_layout)).contains("加载中…")));
        assertEquals(View.VISIBLE, video.findViewById(R.id.fl_video_player).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.riv_cover).getVisibility());
        assertEquals("两周读完《夏洛的网》，每天一节课。", text(video, R.id.tv_camp_info_content).trim());
        assertEquals("8-12岁", text(video, R.id.tv_student_old));
        assertEquals(View.GONE, video.findViewById(R.id.ll_book_chapters).getVisibility());
        // student01 is in this camp already.
        assertEquals(View.GONE, video.findViewById(R.id.tv_submit).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.tv_end_line).getVisibility());

        // The two tab headers switch panels: the chapter tab hides the info panel and shows the
        // chapter list, and the info tab brings the info panel back.
        AppDriver.click(video.findViewById(R.id.rl_camp_book_chapter));
        assertEquals(View.GONE, video.findViewById(R.id.ll_camp_info).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_book_chapters).getVisibility());
        assertTrue(text(video, R.id.tv_camp_info_book_chapters).contains("第二课 夏洛"));
        AppDriver.click(video.findViewById(R.id.rl_camp_info));
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_camp_info).getVisibility());

        // c3 is a camp student01 has not joined, so its submit button is visible and opens the
        // sign-up screen with the same id.
        Activity cover = openCamp(list, 1);
        assertEquals(View.GONE, cover.findViewById(R.id.fl_video_player).getVisibility());
        assertEquals(View.VISIBLE, cover.findViewById(R.id.riv_cover).getVisibility());
        assertEquals(View.VISIBLE, cover.findViewById(R.id.tv_submit).getVisibility());
        AppDriver.click(cover.findViewById(R.id.tv_submit));
        Activity sign = AppDriver.next(cover);
        assertEquals(CampSignUpActivity.class, sign.getClass());
        assertEquals("c3", sign.getIntent().getStringExtra("ID"));
    }

    @Test
    public void signUpFromTheCampDetailGoesThroughTheCodesAndReloadsTheDetail() {
        // Logs in as teacher01 and signs up for c3, the camp at row 1.
        Activity main = AppDriver.loginAs("teacher01", "Teach1234");
        Activity info = openCamp(campList(main), 1);
        AppDriver.click(info.findViewById(R.id.tv_submit));
        Activity sign = AppDriver.next(info);
        View form = ((ViewGroup) sign.findViewById(R.id.ll_content)).getChildAt(0);

        type(form, R.id.et_name, "王老师");
        // Tapping ll_2 sets the role that the request body below shows as userRole 1. A form left
        // untouched reports role 0, as the form-check test shows.
        AppDriver.click(form.findViewById(R.id.ll_2));
        type(form, R.id.et_reasons, "想和孩子一起读书");

        // Asking for a code before typing the phone.
        int captchas = logged("/getCode/");
        AppDriver.click(form.findViewById(R.id.tv_get_verify_code));
        assertEquals("请输入合法的手机号", AppDriver.lastToast());
        assertNull(dialog(sign));
        // The unchanged /getCode/ count shows that the rejected phone sent no captcha request.
        assertEquals(captchas, logged("/getCode/"));
        String code = smsCode(sign, form, "13800000021");
        // Once a code is sent, the form's get-code button turns into a 120-second countdown.
        assertEquals("120秒后重新获取", text(form, R.id.tv_get_verify_code));
        type(form, R.id.et_verify_code, code);

        assertEquals("亲爱的书友，您好！您的报名表已经提交，请您关注审核信息，审核结果将以短信形式下发至您的手机。", submit(sign));
        // Matching the full JSON fragment checks that name, role, phone and reason all reach the
        // server, in this field order.
        assertEquals(1, logged("\"userApplyLists\":[{\"userName\":\"王老师\",\"userRole\":1,"
                + "\"phoneNo\":\"13800000021\",\"applyContent\":\"想和孩子一起读书\"}]"));
        // On a successful sign-up, btn_no both closes the dialog and finishes the sign-up screen.
        AppDriver.click(dialogView(sign).findViewById(R.id.btn_no));
        assertTrue(sign.isFinishing());

        // The detail heard of the sign-up and reloaded: the button gives way to the end line.
        assertTrue(AppDriver.waitFor(() -> info.findViewById(R.id.tv_submit).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_end_line).getVisibility());
    }

    @Test
    public void signUpRepliesAWrongCodeARepeatAndAClosedCamp() {
        Activity main = AppDriver.loginAs("student01", "Study1234");
        Activity sign = signUpScreen(main, "c3");
        View form = ((ViewGroup) sign.findViewById(R.id.ll_content)).getChildAt(0);
        type(form, R.id.et_name, "赵小刚");
        String code = smsCode(sign, form, "13800000004");

        // 417 from the batch check: a toast names the form and its code field takes the focus.
        int signUps = logged("/addUserSignUpCommunity");
        // Uses whichever of two fixed codes differs from the real one, so the code is always
        // wrong.
        type(form, R.id.et_verify_code, code.equals("000000") ? "111111" : "000000");
        AppDriver.click(sign.findViewById(R.id.tv_submit));
        assertTrue(AppDriver.waitFor(() -> "报名者 赵小刚 的手机验证码错误，请输入正确的验证码".equals(AppDriver.lastToast())));
        assertTrue(form.findViewById(R.id.et_verify_code).isFocused());
        // The failed code check stops before the sign-up request, so the /addUserSignUpCommunity
        // count stays the same.
        assertEquals(signUps, logged("/addUserSignUpCommunity"));

        // 417 from the sign-up: that phone is in the camp already.
        Activity repeat = signUpScreen(main, "c3");
        View repeatForm = ((ViewGroup) repeat.findViewById(R.id.ll_content)).getChildAt(0);
        type(repeatForm, R.id.et_name, "赵小刚");
        type(repeatForm, R.id.et_phone, "13800000004");
        type(repeatForm, R.id.et_verify_code, code);
        // This form reuses the earlier valid code for the same phone. It passes the code check,
        // but the server refuses the repeat.
        assertEquals("报名者 赵小刚 已报名过该惟明营地，请重新编辑报名信息", submit(repeat));
        AppDriver.click(dialogView(repeat).findViewById(R.id.btn_no));
        assertNull(dialog(repeat));
        // After the repeat reply the screen stays open, and the phone field takes the focus so it
        // can be edited.
        assertFalse(repeat.isFinishing());
        assertTrue(repeatForm.findViewById(R.id.et_phone).isFocused());

        // 500: the camp's sign-up time is over.
        Activity closed = signUpScreen(main, "c2");
        View closedForm = ((ViewGroup) closed.findViewById(R.id.ll_content)).getChildAt(0);
        type(closedForm, R.id.et_name, "赵小刚");
        type(closedForm, R.id.et_phone, "13800000004");
        type(closedForm, R.id.et_verify_code, code);
        assertEquals("报名已截至，期待与您的下次见面！", submit(closed));
        AppDriver.click(dialogView(closed).findViewById(R.id.btn_no));
        // Unlike the repeat case, closing the deadline reply finishes the screen.
        assertTrue(closed.isFinishing());
    }

    @Test
    public void signUpFormChecksAndOneToFourForms() {
        Activity sign = signUpScreen(AppDriver.loginAs("student01", "Study1234"), "c3");
        ViewGroup content = sign.findViewById(R.id.ll_content);
        CampSignUpLayout form = (CampSignUpLayout) content.getChildAt(0);

        // canSubmit checks the fields in this order and toasts only the first failure: name, phone
        // validity, code present, code length. The 10-digit "1380000000" is rejected and the
        // 11-digit phone passes; the code must be 6 digits.
        assertFalse(form.canSubmit());
        assertEquals("请填写姓名", AppDriver.lastToast());
        type(form, R.id.et_name, "李小明");
        type(form, R.id.et_phone, "1380000000");
        assertFalse(form.canSubmit());
        assertEquals("请输入合法的手机号", AppDriver.lastToast());
        type(form, R.id.et_phone, "13800000031");
        assertFalse(form.canSubmit());
        assertEquals("请填写验证码", AppDriver.lastToast());
        type(form, R.id.et_verify_code, "12345");
        assertFalse(form.canSubmit());
        assertEquals("请填写6位验证码", AppDriver.lastToast());
        type(form, R.id.et_verify_code, "123456");
        assertTrue(form.canSubmit());
        // If no role or reason is chosen, the form reports role 0 and an empty reason.
        assertEquals(0, form.getSignUpInfoBean().role);
        assertEquals("", form.getSignUpInfoBean().reason);

        // Up to four forms; only the first has no delete button.
        View add = sign.findViewById(R.id.ll_add);
        // Three taps plus the first form make four forms; at four the add button hides.
        for (int i = 0; i < 3; i++) {
            AppDriver.click(add);
        }
        assertEquals(4, content.getChildCount());
        assertEquals(View.GONE, add.getVisibility());
        AppDriver.idle(10);
        assertEquals(View.GONE, form.findViewById(R.id.tv_delete).getVisibility());
        View second = content.getChildAt(1);
        View third = content.getChildAt(2);
        // Deleting hides the form instead of removing it from ll_content, and the add button shows
        // again.
        AppDriver.click(second.findViewById(R.id.tv_delete));
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(View.VISIBLE, add.getVisibility());

        // The same phone on two forms asks for no code.
        int captchas = logged("/getCode/");
        // The third form gets the same phone as the first form.
        type(third, R.id.et_phone, "13800000031");
        AppDriver.click(third.findViewById(R.id.tv_get_verify_code));
        assertNull(dialog(sign));
        assertEquals(captchas, logged("/getCode/"));

        // After the delete the third form is second in line; its code starts its own countdown.
        smsCode(sign, third, "13800000032");
        // The countdown belongs to each form: the third form counts down while the first keeps its
        // plain label.
        assertEquals("120秒后重新获取", text(third, R.id.tv_get_verify_code));
        assertEquals("获取验证码", text(form, R.id.tv_get_verify_code));
        assertFalse(AppDriver.texts(sign.findViewById(R.id.state_layout)).contains("加载失败"));
    }

    @Test
    public void campListRefreshRestartsAtPageOneAndStopsAtTheLastPage() {
        Activity main = AppDriver.loginAs("student01", "Study1234");
        // Read before campList, because opening the list itself requests page 1.
        int firstPages = logged("getCommunityList?indexPage=1&pageSize=20");
        Activity list = campList(main);
        RecyclerView camps = list.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);

        refresh.autoRefresh();
        AppDriver.idle(1000);
        // Two more page-1 requests are expected: the list's first load and the refresh. The
        // refresh must restart at page 1 and keep the same two camps.
        assertTrue(AppDriver.waitFor(() -> logged("getCommunityList?indexPage=1&pageSize=20") == firstPages + 2
                && camps.getAdapter().getItemCount() == 2));
        AppDriver.idle(1000);

        // The only page was the last: the list told the layout so, and pulling up loads nothing.
        assertFalse(refresh.autoLoadMore());
    }
}
