/*
 * Robolectric tests of the teacher's management screens: log in as teacher01, tap the community
 * tab's teacher button, then follow a row's edit, members, data or scoring action and check the
 * screens and the requests the server logged. The server is started once for the class and reset
 * after each test, because saved scores and edits change data that later tests read. management,
 * rowAction, scorePage and page build the navigation path one step at a time, while lastBody and
 * count read the request log, whose lines are method and path, a space, then the JSON body. Lists
 * load asynchronously, so each check waits with waitFor and often idles briefly so rows are laid
 * out before they are read.
 */
package com.lornebex.selnevia.community;

import static com.lornebex.selnevia.AppDriver.click;
import static com.lornebex.selnevia.AppDriver.lastToast;
import static com.lornebex.selnevia.AppDriver.texts;
import static com.lornebex.selnevia.AppDriver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.community.CommunityDataInfoActivity;
import com.lornebex.selnevia.activity.community.CommunityEditActivity;
import com.lornebex.selnevia.activity.community.CommunityManagementActivity;
import com.lornebex.selnevia.activity.community.CommunityMemberActivity;
import com.lornebex.selnevia.activity.community.ScoreActivity;
import com.lornebex.selnevia.adapter.CommunityManagementAdapter;
import com.lornebex.selnevia.fragment.community.AccuracyInfoFragment;
import com.lornebex.selnevia.fragment.community.AnswerInfoFragment;
import com.lornebex.selnevia.fragment.community.SubjectAnswerListFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * The teacher's communities and camps, from the community tab's teacher button, against
 * the stand-in server (teacher01 manages community c1 and camps c2, c3).
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherCommunityTest {

    /**
     * Started once for the whole class; the reset after each test keeps the data the same for
     * every test.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /** Scores and settings saved here would change what later tests see. */
    @After
    public void resetServer() {
        AppDriver.server.reset();
    }

    /** From the main screen: the community tab, then its teacher button. */
    private static Activity management(Activity main) {
        // The tab is tapped first so its teacher button is on show; the visibility check fails
        // fast for an account that is not a teacher.
        click(main.findViewById(R.id.btv_community));
        View button = main.findViewById(R.id.civ_teacher_community_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(button);
        Activity m = AppDriver.next(main);
        assertEquals(CommunityManagementActivity.class, m.getClass());
        RecyclerView camps = m.findViewById(R.id.recycler_view_camp);
        // Two camp rows, c2 and c3, mean both lists have loaded, so callers may read rows at once.
        assertTrue(waitFor(() -> camps.getAdapter().getItemCount() == 2));
        return m;
    }

    private static Activity management() {
        return management(AppDriver.loginAs("teacher01", "Teach1234"));
    }

    /** Taps an action of a row of the community list (c1) or the camp list (c2, c3). */
    private static Activity rowAction(Activity m, int list, int position, int action) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // wait for the list first; position 0 of the community list is c1, and positions 0 and 1
        // of the camp list are c2 and c3.
        RecyclerView rv = m.findViewById(list);
        click(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(action));
        return AppDriver.next(m);
    }

    private static View item(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The JSON body of the last request whose line starts with the method and path. */
    private static JsonObject lastBody(String methodAndPath) {
        // Every line is scanned and each match overwrites body, so the last matching request wins;
        // null stays when none matched.
        JsonObject body = null;
        for (String line : AppDriver.server.log()) {
            if (line.startsWith(methodAndPath + " ")) {
                // The body starts right after the prefix and its space, so the rest of the line
                // must be a JSON object.
                body = JsonParser.parseString(line.substring(methodAndPath.length() + 1)).getAsJsonObject();
            }
        }
        return body;
    }

    private static long count(String methodAndPath) {
        // No trailing space is added here, so any path that extends this one is counted too;
        // callers compare counts taken before and after an action.
        return AppDriver.server.log().stream().filter(l -> l.startsWith(methodAndPath)).count();
    }

    @Test
    public void managedCommunitiesAndCamps() {
        Activity login = AppDriver.startApp();
        // The lower-case password is wrong: the error toast shows and no next activity is started.
        AppDriver.typeLogin(login, "teacher01", "teach1234");
        assertTrue(waitFor(() -> "账号或密码错误，请重新输入".equals(lastToast())));
        assertNull(shadowOf(login).peekNextStartedActivity());
        AppDriver.typeLogin(login, "teacher01", "Teach1234");

        // nextWhenStarted waits for the activity the right login starts, here the main screen.
        Activity m = management(AppDriver.nextWhenStarted(login));
        // The screen is read in order: the header, the community section with c1's four actions,
        // then the camp section with the same four actions for each of the two camps.
        assertEquals(List.of("课程管理", "我管理的社群", "小王子读书社群", "编辑社群", "成员管理", "数据管理", "评分管理",
                "我管理的营地", "夏洛的网暑期营地", "编辑营地", "成员管理", "数据管理", "评分管理",
                "草房子阅读营", "编辑营地", "成员管理", "数据管理", "评分管理"), screen(m));
    }

    @Test
    public void members() {
        Activity login = AppDriver.startApp();
        AppDriver.typeLogin(login, "teacher01", "");
        // The empty password is rejected at once with a toast, read without waiting.
        assertEquals("请输入密码", lastToast());
        AppDriver.typeLogin(login, "teacher01", "Teach1234");
        Activity m = management(AppDriver.nextWhenStarted(login));

        // The members action of the first community row, c1.
        Activity members = rowAction(m, R.id.recycler_view_community, 0, R.id.tv_member_management);
        assertEquals(CommunityMemberActivity.class, members.getClass());
        TextView number = members.findViewById(R.id.tv_member_number);
        // The count can show before the member rows are laid out.
        assertTrue(waitFor(() -> number.getText().length() > 0 && screen(members).size() >= 5));
        assertEquals(List.of("社群成员", "共3人", "李小明", "张小红", "赵小刚"), screen(members).subList(0, 5));
    }

    @Test
    public void dataByBookAndLesson() {
        Activity m = management();
        // The camp that has not begun: its book has no lessons pushed yet.
        Activity camp = rowAction(m, R.id.recycler_view_camp, 1, R.id.tv_data_management);
        ExpandableListView campBooks = camp.findViewById(R.id.expand_list_view);
        assertTrue(waitFor(() -> campBooks.getExpandableListAdapter().getGroupCount() == 1));
        AppDriver.idle(100);
        // The idle lets the list lay out its single book row so getChildAt(0) exists; clicking it
        // at flat position 0 taps the book.
        campBooks.performItemClick(campBooks.getChildAt(0), 0, 0);
        assertTrue(waitFor(() -> "目前课程未开始推送，尚无学生答题数据".equals(lastToast())));
        // The tap only shows the toast: the book gets no lesson rows.
        assertEquals(0, campBooks.getExpandableListAdapter().getChildrenCount(0));
        click(camp.findViewById(R.id.iv_title_back));
        // The back button finishes the data screen.
        assertTrue(camp.isFinishing());

        Activity data = rowAction(m, R.id.recycler_view_community, 0, R.id.tv_data_management);
        ExpandableListView books = data.findViewById(R.id.expand_list_view);
        assertTrue(waitFor(() -> books.getExpandableListAdapter().getGroupCount() == 1));
        AppDriver.idle(100);
        books.performItemClick(books.getChildAt(0), 0, 0);
        // After the book is tapped its two lessons load as children of the only group.
        assertTrue(waitFor(() -> books.getExpandableListAdapter().getChildrenCount(0) == 2));
        AppDriver.idle(100);
        List<String> lessons = screen(data);
        assertEquals(List.of("数据统计", "小王子", "第一课 小王子的星球"), lessons.subList(0, 3));
        // The first lesson's row takes indices 2 to 4 of the screen texts, so the second lesson's
        // title sits at index 5.
        assertEquals("第二课 狐狸的秘密", lessons.get(5));
        // Flat position 1 is the first child under the open book, the first lesson, and tapping it
        // opens the lesson's data.
        books.performItemClick(books.getChildAt(1), 1, 0);

        Activity info = AppDriver.next(data);
        assertEquals(CommunityDataInfoActivity.class, info.getClass());
        TextView done = info.findViewById(R.id.tv_complete_member_number);
        TextView notDone = info.findViewById(R.id.tv_not_complete_member_number);
        // Both counts fill in from the reply; waiting on both avoids reading the lists half
        // filled.
        assertTrue(waitFor(() -> done.getText().length() > 0 && notDone.getText().length() > 0));
        // Two of the three members have done the lesson and one has not, each group with its count
        // and names in order.
        assertEquals(List.of("第一课 小王子的星球", "答题情况", "正确率", "主观题答案",
                "已完成", "2人", "李小明", "张小红", "未完成", "1人", "赵小刚"), screen(info));

        click(info.findViewById(R.id.rl_accuracy));
        RecyclerView accuracy = info.findViewById(R.id.fl_content_view).findViewById(R.id.recycler_view);
        // The accuracy list is inside the content frame; five items are expected once it has
        // loaded, and the first six texts cover its first two questions.
        assertTrue(waitFor(() -> accuracy.getAdapter() != null && accuracy.getAdapter().getItemCount() == 5));
        AppDriver.idle(100);
        List<String> scale = texts(accuracy);
        // Each question is its number, its text and its accuracy, such as 100% for the first and
        // 50% for the second.
        assertEquals(List.of("1", "小王子住在哪里？", "正确率100%", "2", "小王子的星球上有几座火山？", "正确率50%"),
                scale.subList(0, 6));

        click(info.findViewById(R.id.rl_answer_list));
        // The subjective-answer tab loads its answers; the last answer's text showing means both
        // members are listed.
        assertTrue(waitFor(() -> screen(info).contains("小王子喜欢看日落。")));
        List<String> answers = screen(info);
        // The slice runs from the first member's name to the last answer: for each member the
        // name, the question number, the question and the answer.
        assertEquals(List.of("李小明", "1. ", "用几句话说说你眼中的小王子。", "小王子是一个认真又孤单的孩子，他很爱他的玫瑰。",
                "张小红", "1. ", "用几句话说说你眼中的小王子。", "小王子喜欢看日落。"),
                answers.subList(answers.indexOf("李小明"), answers.indexOf("小王子喜欢看日落。") + 1));

        // Back on the accuracy tab, the screen is recreated (the phone turned): each tab comes
        // back once, and the accuracy tab alone is on show.
        click(info.findViewById(R.id.rl_accuracy));
        // recreate rebuilds the activity, as a rotation would, and the fragments are read from the
        // new instance's manager.
        List<Fragment> tabs = ((FragmentActivity) AppDriver.recreate(info)).getSupportFragmentManager().getFragments();
        // After recreation the manager holds the three tab fragments, each once, in this order.
        assertEquals(List.of(AnswerInfoFragment.class, AccuracyInfoFragment.class, SubjectAnswerListFragment.class),
                tabs.stream().map(Object::getClass).collect(Collectors.toList()));
        // Only the accuracy tab, the one chosen before recreation, is not hidden.
        assertEquals(List.of(AccuracyInfoFragment.class),
                tabs.stream().filter(f -> !f.isHidden()).map(Object::getClass).collect(Collectors.toList()));
    }

    /** From the management screen to the scoring page of c1's first lesson, 张小红 selected. */
    private static Activity[] scorePage(Activity m, boolean tryEmptyLesson) {
        // The scoring action of c1 opens the scoring entry, with c1's one book.
        Activity entry = rowAction(m, R.id.recycler_view_community, 0, R.id.tv_score_management);
        RecyclerView books = entry.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> books.getAdapter().getItemCount() == 1));
        AppDriver.idle(100);
        click(item(books, 0));
        // Tapping the book loads its two lessons into a list nested in the book's row, which
        // lessons() finds again each time.
        assertTrue(waitFor(() -> lessons(entry).getAdapter().getItemCount() == 2));
        AppDriver.idle(100);
        RecyclerView lessons = lessons(entry);
        assertEquals(List.of("评分入口", "小王子", "第一课 小王子的星球"), screen(entry).subList(0, 3));
        // The first lesson shows 1/2; the first number falls to 0 once the one unscored answer is
        // scored, as scoringEntryAndScoring checks.
        assertEquals("1/2", ((TextView) item(lessons, 0).findViewById(R.id.tv_number)).getText().toString());
        if (tryEmptyLesson) {
            // Nobody has answered the second lesson yet.
            assertEquals("0/0", ((TextView) item(lessons, 1).findViewById(R.id.tv_number)).getText().toString());
            // A lesson with no answers gives a toast and starts no activity.
            click(item(lessons, 1));
            assertEquals("暂无答案提交！", lastToast());
            assertNull(shadowOf(entry).peekNextStartedActivity());
        }
        // The read-mark count is taken before opening the scoring screen, so its single new
        // request can be told apart.
        long reads = count("PUT /rest/selnevia/teacherCommunity/updateReadStatus");
        click(item(lessons, 0));
        Activity score = AppDriver.next(entry);
        assertEquals(ScoreActivity.class, score.getClass());
        RecyclerView members = score.findViewById(R.id.recycler_view_member);
        // Two members have answered, so the scoring screen lists two.
        assertTrue(waitFor(() -> members.getAdapter().getItemCount() == 2));
        AppDriver.idle(100);
        assertEquals(List.of("李小明", "张小红"), texts(members));
        // The screen opens on 李小明, whose starred answer the teacher now sees: it is marked read.
        assertTrue(waitFor(() -> count("PUT /rest/selnevia/teacherCommunity/updateReadStatus") == reads + 1));
        // The read mark is for u-s1, the member the screen opens on.
        assertEquals("u-s1", lastBody("PUT /rest/selnevia/teacherCommunity/updateReadStatus").get("userId").getAsString());
        // Selects the second member, so the returned scoring screen shows that member's page,
        // index 1.
        click(item(members, 1));
        return new Activity[]{entry, score};
    }

    /** The lessons of the scoring entry's first book, once it is open. */
    private static RecyclerView lessons(Activity entry) {
        // The lesson list is nested inside the first book's row of the entry's list.
        return item(entry.findViewById(R.id.recycler_view), 0).findViewById(R.id.recycler_view_parent);
    }

    private static View page(Activity score, int position) {
        ViewPager pager = score.findViewById(R.id.view_pager);
        // Checks the pager is on the expected member before reading that page.
        assertEquals(position, pager.getCurrentItem());
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView();
        // The answer text becomes visible once that member's answer has loaded.
        assertTrue(waitFor(() -> page.findViewById(R.id.tv_answer_txt).getVisibility() == View.VISIBLE));
        return page;
    }

    @Test
    public void scoringEntryAndScoring() {
        Activity[] screens = scorePage(management(), true);
        Activity entry = screens[0];
        Activity score = screens[1];
        View page = page(score, 1);
        // Page 1 is the second member's answer.
        assertEquals("小王子喜欢看日落。", ((TextView) page.findViewById(R.id.tv_answer_txt)).getText().toString());

        long reads = count("PUT /rest/selnevia/teacherCommunity/updateReadStatus");
        // Score 4, then excellent and star are ticked, then submitted.
        click(page.findViewById(R.id.tv_score_4));
        click(page.findViewById(R.id.ll_excellent));
        click(page.findViewById(R.id.ll_star_flag));
        click(page.findViewById(R.id.tv_submit));
        TextView scored = page.findViewById(R.id.tv_score);
        // The shown score updates after the save reply, so the test waits for it.
        assertTrue(waitFor(() -> "得分：4分".equals(scored.getText().toString())));
        JsonObject saved = lastBody("PUT /rest/selnevia/teacherCommunity/saveUserSubjectiveQuestionScore");
        // The ticked flags are sent as 1: score 4, excellence 1, star 1, for the second member,
        // u-s2.
        assertEquals(4, saved.get("score").getAsInt());
        assertEquals(1, saved.get("excellence").getAsInt());
        assertEquals(1, saved.get("star").getAsInt());
        assertEquals("u-s2", saved.get("userId").getAsString());
        // After the last member the page goes back to the first one, 李小明, whose starred answer
        // was marked read when the screen opened on it: it is not sent again.
        assertEquals(0, ((ViewPager) score.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(reads, count("PUT /rest/selnevia/teacherCommunity/updateReadStatus"));
        // The page shows its already-scored block after the save.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_had_score).getVisibility());

        // Event 502: the scoring entry counts one unscored answer less.
        AppDriver.idle(100);
        // The entry now shows 0/2: both answers of the first lesson are scored.
        assertEquals("0/2", ((TextView) item(lessons(entry), 0).findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void scoringRequestNeedsAScoreAndMapsTheFlags() throws InterruptedException {
        Activity score = scorePage(management(), false)[1];
        View page = page(score, 1);
        View excellent = page.findViewById(R.id.iv_check_box_excellent);
        View star = page.findViewById(R.id.iv_check_box_star_flag);
        // A check image is enabled only when its option is chosen; before any score neither flag
        // is chosen.
        assertFalse(excellent.isEnabled());
        assertFalse(star.isEnabled());

        long saves = count("PUT /rest/selnevia/teacherCommunity/saveUserSubjectiveQuestionScore");
        click(page.findViewById(R.id.tv_submit));
        // Submitting without a score shows a toast and, after an idle for any request to arrive,
        // sends no save.
        assertEquals("请评分", lastToast());
        AppDriver.idle(100);
        assertEquals(saves, count("PUT /rest/selnevia/teacherCommunity/saveUserSubjectiveQuestionScore"));

        // 5 marks the answer excellent; a lower score afterwards leaves it so.
        click(page.findViewById(R.id.tv_score_5));
        // Choosing 5 ticks excellent; choosing 2 afterwards keeps it ticked, and a tap on
        // excellent unticks it.
        assertTrue(excellent.isEnabled());
        click(page.findViewById(R.id.tv_score_2));
        assertTrue(excellent.isEnabled());
        click(page.findViewById(R.id.ll_excellent));
        assertFalse(excellent.isEnabled());
        Thread.sleep(1000); // the click guard takes one tap of a button a second
        click(page.findViewById(R.id.tv_submit));
        // The save is sent once the click guard allows the tap, and the count rising by one marks
        // it.
        assertTrue(waitFor(() -> count("PUT /rest/selnevia/teacherCommunity/saveUserSubjectiveQuestionScore") == saves + 1));
        JsonObject saved = lastBody("PUT /rest/selnevia/teacherCommunity/saveUserSubjectiveQuestionScore");
        // Score 2 with both flags unticked is sent as excellence 0 and star 0.
        assertEquals(2, saved.get("score").getAsInt());
        assertEquals(0, saved.get("excellence").getAsInt());
        assertEquals(0, saved.get("star").getAsInt());
        TextView scored = page.findViewById(R.id.tv_score);
        assertTrue(waitFor(() -> "得分：2分".equals(scored.getText().toString())));
        // With excellence unticked the excellent label on the page is gone.
        assertEquals(View.GONE, page.findViewById(R.id.tv_excellent_flag).getVisibility());
    }

    @Test
    public void editACommunity() throws Exception {
        Activity m = management();
        Activity edit = rowAction(m, R.id.recycler_view_community, 0, R.id.tv_community_edit);
        assertEquals(CommunityEditActivity.class, edit.getClass());
        TextView book = edit.findViewById(R.id.tv_book_set);
        // The book name shows once the community's settings have loaded, so later reads see its
        // saved values.
        assertTrue(waitFor(() -> "小王子".equals(book.getText().toString())));
        assertEquals("社群编辑", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());

        // The book: a search that finds nothing, then the junior-school shelf.
        click(edit.findViewById(R.id.ll_book_set));
        // The book picker is the newest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView books = picker.findViewById(R.id.recycler_view);
        // Four books show before any search.
        assertTrue(waitFor(() -> books.getAdapter().getItemCount() == 4));
        EditText search = picker.findViewById(R.id.et_search);
        search.setText("哈利");
        // The search runs on the keyboard's search action, not on each text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View empty = picker.findViewById(R.id.ll_state_layout);
        assertTrue(waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals("暂无满足要求的图书！", ((TextView) picker.findViewById(R.id.tv_state_txt)).getText().toString());
        // With no result the empty state shows and the list is hidden.
        assertEquals(View.GONE, books.getVisibility());
        // The search text is cleared first so the shelf filter alone chooses the books.
        search.setText("");
        click(picker.findViewById(R.id.tv_junior_middle_school));
        assertTrue(waitFor(() -> books.getVisibility() == View.VISIBLE));
        AppDriver.idle(100);
        assertEquals(List.of("草房子"), texts(books));
        click(item(books, 0));
        // Choosing a book closes the picker and puts its name on the edit screen.
        assertFalse(picker.isShowing());
        assertEquals("草房子", book.getText().toString());

        // Answers only from 8:00 to 22:00, two lessons a day, subjective questions only.
        click(edit.findViewById(R.id.ll_answer_time_2));
        // The set-hours option shows the start and end times.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_answer_time_set).getVisibility());
        click(edit.findViewById(R.id.tv_answer_time_end));
        Dialog time = ShadowDialog.getLatestDialog();
        NumberPicker hour = time.findViewById(R.id.hour_picker);
        // The end-hour picker opens on 21.
        assertEquals(21, hour.getValue());
        hour.setValue(22);
        // setValue does not call the value listener, so the test calls it itself, as a user's
        // scroll would.
        shadowOf(hour).getOnValueChangeListener().onValueChange(hour, 21, 22);
        click(time.findViewById(R.id.tv_sure));
        // Confirming writes the chosen end hour as 22:00.
        assertEquals("22:00", ((TextView) edit.findViewById(R.id.tv_answer_time_end)).getText().toString());
        click(edit.findViewById(R.id.ll_push_rate_2));
        click(edit.findViewById(R.id.ll_question_type_2));

        // A new cover from the picker.
        File cover = new File(edit.getCacheDir(), "cover.png");
        // A short file opening with the PNG signature bytes stands as the image; only its bytes
        // are compared after upload.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(cover.toPath(), bytes);
        click(edit.findViewById(R.id.riv_camp_cover));
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The cover tap asks for content with ACTION_GET_CONTENT; the result is handed back with
        // the file's URI.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));

        click(edit.findViewById(R.id.tv_submit));
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("保存成功", lastToast());
        StubServer.Upload upload = AppDriver.server.uploads().get(AppDriver.server.uploads().size() - 1);
        // The upload name follows camp_cover_, digits, _, the teacher's id u-t1 and .png, and its
        // bytes match the file exactly.
        assertTrue(upload.name, upload.name.matches("camp_cover_\\d+_u-t1\\.png"));
        assertArrayEquals(bytes, upload.bytes);
        JsonObject put = lastBody("PUT /rest/selnevia/teacherCommunity/updateCommunity");
        // The update sends the upload's id as coverUrl, along with c1's ids and the picked book,
        // b3.
        assertEquals(upload.id, put.get("coverUrl").getAsString());
        assertEquals("c1", put.get("id").getAsString());
        assertEquals("rel-c1", put.get("comBookRelId").getAsString());
        assertEquals("b3", put.get("bookId").getAsString());
        // The choices map to numbers: set hours send answerQuestionStatus 1, push-rate option 2
        // sends pushRate 1 with everyDayPushRate 2, and question-type option 2 sends
        // pushQuestionType 2.
        assertEquals(1, put.get("answerQuestionStatus").getAsInt());
        assertEquals("8:00", put.get("answerBeginTime").getAsString());
        assertEquals("22:00", put.get("answerEndTime").getAsString());
        assertEquals(1, put.get("pushRate").getAsInt());
        assertEquals(2, put.get("everyDayPushRate").getAsInt());
        assertEquals(2, put.get("pushQuestionType").getAsInt());
        // Event 503: the management screen loads its lists again, now with the new cover.
        RecyclerView communities = m.findViewById(R.id.recycler_view_community);
        CommunityManagementAdapter adapter = (CommunityManagementAdapter) communities.getAdapter();
        // The reloaded list's cover URL holds the upload id under /files/.
        assertTrue(waitFor(() -> adapter.getItemCount() == 1
                && adapter.getItem(0).coverUrl.contains("/files/" + upload.id + "/")));
    }

    @Test
    public void editScreenMapsTheSettingsBothWays() {
        Activity m = management();
        // The summer camp: its lessons are being pushed, answers only between set hours.
        Activity edit = rowAction(m, R.id.recycler_view_camp, 0, R.id.tv_community_edit);
        TextView book = edit.findViewById(R.id.tv_book_set);
        assertTrue(waitFor(() -> "夏洛的网".equals(book.getText().toString())));
        assertEquals("营地编辑", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        // The order of ids sets the order of digits that checked() returns.
        int[] checks = {R.id.iv_check_1, R.id.iv_check_2, R.id.iv_check_3, R.id.iv_check_push_rate_1,
                R.id.iv_check_push_rate_2, R.id.iv_check_push_rate_3, R.id.iv_check_push_rate_4,
                R.id.iv_check_push_control_1, R.id.iv_check_push_control_2, R.id.iv_check_answer_time_1,
                R.id.iv_check_answer_time_2};
        // Question type 0 is the third option (both kinds), push rate 1 the first, push on, set hours.
        assertEquals("00110001001", checked(edit, checks));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_answer_time_set).getVisibility());
        assertEquals("8:00", ((TextView) edit.findViewById(R.id.tv_answer_time_start)).getText().toString());
        assertEquals("20:00", ((TextView) edit.findViewById(R.id.tv_answer_time_end)).getText().toString());

        // Pushing has begun: the book and the start date stay.
        click(edit.findViewById(R.id.ll_book_set));
        // Both taps only show toasts; no dialog opens.
        assertEquals("课程已开始推送，不能修改书目", lastToast());
        click(edit.findViewById(R.id.tv_start_time));
        assertEquals("课程已开始推送，不能修改开始时间", lastToast());
        assertNull(ShadowDialog.getLatestDialog());

        click(edit.findViewById(R.id.ll_question_type_1));
        click(edit.findViewById(R.id.ll_push_rate_4));
        click(edit.findViewById(R.id.ll_push_control_2));
        click(edit.findViewById(R.id.ll_answer_time_1));
        // After the taps, question-type 1, push-rate 4, push-control 2 and answer-time 1 are on,
        // and the set-hours row is hidden.
        assertEquals("10000010110", checked(edit, checks));
        assertEquals(View.GONE, edit.findViewById(R.id.ll_answer_time_set).getVisibility());
        click(edit.findViewById(R.id.ll_push_rate_3));
        // Push-rate 3 replaces push-rate 4: only one rate option is on at a time.
        assertEquals("10000100110", checked(edit, checks));

        int uploads = AppDriver.server.uploads().size();
        click(edit.findViewById(R.id.tv_submit));
        assertTrue(waitFor(edit::isFinishing));
        // No new cover was picked, so nothing is uploaded and the saved coverUrl keeps the camp's
        // existing one.
        assertEquals(uploads, AppDriver.server.uploads().size());
        JsonObject put = lastBody("PUT /rest/selnevia/teacherCommunity/updateCommunity");
        assertEquals("c2", put.get("id").getAsString());
        assertEquals("rel-c2", put.get("comBookRelId").getAsString());
        assertEquals("b2", put.get("bookId").getAsString());
        assertEquals("夏洛的网暑期营地", put.get("communityName").getAsString());
        assertTrue(put.get("coverUrl").getAsString().endsWith("/static/cover-c2.png"));
        // Question-type option 1 sends 1, push-rate option 3 sends pushRate 2 with
        // everyDayPushRate 0, push-control 2 sends 0, and answer-time 1 sends 0.
        assertEquals(1, put.get("pushQuestionType").getAsInt());
        assertEquals(2, put.get("pushRate").getAsInt());
        assertEquals(0, put.get("everyDayPushRate").getAsInt());
        assertEquals(0, put.get("pushStartOrStop").getAsInt());
        assertEquals(0, put.get("answerQuestionStatus").getAsInt());
        // The existing start time is sent unchanged, a positive value.
        assertTrue(put.get("pushBeginTime").getAsLong() > 0);
    }

    /** Which of the check images are on (enabled = chosen), as a string of 0 and 1. */
    private static String checked(Activity a, int[] ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // An enabled image counts as chosen, so each id gives 1 or 0 in the order given.
            sb.append(a.findViewById(id).isEnabled() ? '1' : '0');
        }
        return sb.toString();
    }
}
