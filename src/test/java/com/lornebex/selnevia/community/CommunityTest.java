/*
 * Robolectric tests that log in as a student or a teacher, open the community tab and follow taps
 * from screen to screen, checking the texts shown, what is visible and which activity each tap
 * starts. Before every test the server is started and reset, so each test reads the same seeded
 * camps, lessons and answers and a request log that no earlier test has written to. Several checks
 * read that log: which URLs were fetched, and the JSON body of the last video-progress post, which
 * posted() extracts. Screens fill in only after replies arrive, so each read of a loaded screen
 * waits first with AppDriver.waitFor.
 */
package com.lornebex.selnevia.community;

import static com.lornebex.selnevia.community.CommunityDriver.communityTab;
import static com.lornebex.selnevia.community.CommunityDriver.leave;
import static com.lornebex.selnevia.community.CommunityDriver.open;
import static com.lornebex.selnevia.community.CommunityDriver.play;
import static com.lornebex.selnevia.community.CommunityDriver.row;
import static com.lornebex.selnevia.community.CommunityDriver.screen;
import static com.lornebex.selnevia.community.CommunityDriver.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.community.CommunityInfoActivity;
import com.lornebex.selnevia.activity.community.CommunityManagementActivity;
import com.lornebex.selnevia.activity.community.CourseGuideActivity;
import com.lornebex.selnevia.activity.community.CourseListActivity;
import com.lornebex.selnevia.activity.community.CourseReviewActivity;
import com.lornebex.selnevia.activity.community.HistoryWorkShareActivity;
import com.lornebex.selnevia.activity.community.MineCampsActivity;
import com.lornebex.selnevia.activity.community.ReadHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** The community tab and the screens it leads to, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Runs before every test, so that checks on what the log lacks, such as no userVideoProgress
     * post, are not spoiled by requests from an earlier test.
     */
    @Before
    public void seededServer() {
        AppDriver.startServer();
        AppDriver.server.reset();
    }

    /** Camps, event card, course notices and badge; no teacher button for a student. */
    @Test
    public void communityTabShowsCampsEventAndNotices() {
        // student01 belongs to a community and a camp, so both the community block and the camp
        // list are expected to show.
        Activity main = communityTab("student01", "Study1234");

        assertTrue(main.findViewById(R.id.rl_mine_community).isShown());
        // texts() collects the view's texts in order, so comparing the joined string fixes both
        // the community name and the member count and their order.
        assertEquals("[小王子读书社群, 3人]", AppDriver.texts(main.findViewById(R.id.rl_mine_community)).toString());
        assertTrue(AppDriver.texts(main.findViewById(R.id.lv_mine_camps)).contains("夏洛的网暑期营地"));
        // The notices are matched with containsAll, which ignores their order and any extra
        // notices; the whole list is the failure message.
        List<String> notices = AppDriver.texts(main.findViewById(R.id.lv_course_notice));
        assertTrue(notices.toString(), notices.containsAll(List.of("营地: 夏洛的网暑期营地", "课程: 第二课 夏洛",
                "社群: 小王子读书社群", "课程: 第二课 狐狸的秘密", "课程: 第一课 早餐之前")));
        // The badge counts the lessons not answered yet.
        assertEquals("[社群, 3]", AppDriver.texts(main.findViewById(R.id.btv_community)).toString());
        // This is a student account, so the teacher-only button must stay hidden.
        assertFalse(main.findViewById(R.id.civ_teacher_community_button).isShown());

        // open taps the view and returns the activity that tap started, so only the class of the
        // next screen is checked here.
        assertEquals(CommunityInfoActivity.class,
                open(main, main.findViewById(R.id.rl_mine_community)).getClass());
    }

    /** The teacher button shows for a teacher, who has joined no camp. */
    @Test
    public void teacherButtonOnlyForTeachers() {
        Activity main = communityTab("teacher01", "Teach1234");

        // The teacher has joined no camp, so the camps area shows its empty-state layout and text,
        // and the community block is hidden.
        assertTrue(main.findViewById(R.id.fl_state_layout_camps).isShown());
        assertTrue(shows(main, "还没有加入营地"));
        assertFalse(main.findViewById(R.id.rl_mine_community).isShown());
        assertEquals(CommunityManagementActivity.class,
                open(main, main.findViewById(R.id.civ_teacher_community_button)).getClass());
    }

    /** Books read, a camp book's course list; a locked lesson is not done yet. */
    @Test
    public void booksReadOpenTheirCourseLists() {
        Activity main = communityTab("student01", "Study1234");
        Activity books = open(main, main.findViewById(R.id.ll_read_history));
        assertEquals(ReadHistoryActivity.class, books.getClass());
        // The read history loads asynchronously; waiting for the camp book's title ensures the
        // list is filled before screen() reads it.
        AppDriver.waitFor(() -> shows(books, "夏洛的网"));
        // screen() is passed as the message, so a failure prints everything shown; the expected
        // row joins title, author, publisher, community and the completion percent.
        assertTrue(screen(books), screen(books).contains("小王子, 圣埃克苏佩里, 人民文学出版社, 小王子读书社群, 已完成50%"));

        // row finds the list item showing the given text, here the camp book, and its tap opens
        // that book's course list.
        Activity courses = open(books, row(books.findViewById(R.id.recyclerView), "夏洛的网暑期营地"));
        assertEquals(CourseListActivity.class, courses.getClass());
        AppDriver.waitFor(() -> shows(courses, "第二课 夏洛"));
        assertEquals("夏洛的网", CommunityDriver.text(courses, R.id.tv_title));
        View lesson = row(courses.findViewById(R.id.recyclerView), "第一课 早餐之前");
        assertTrue(AppDriver.texts(lesson).contains("未完成"));
        // A camp lesson that is not done is both marked not done and shown with the lock icon.
        assertTrue(lesson.findViewById(R.id.iv_lock).isShown());

        // A camp's lesson not done yet opens its review, which says it is not done.
        Activity review = open(courses, lesson);
        assertEquals(CourseReviewActivity.class, review.getClass());
        assertTrue(review.findViewById(R.id.fl_not_done).isShown());
        assertTrue(shows(review, "本课还未完成，完成后可回顾"));
        // The review of a lesson not done hides its bottom buttons, so the share entry cannot be
        // reached from it.
        assertFalse(review.findViewById(R.id.ll_bottom_btn).isShown());
    }

    /** My camps and a community's detail: the QR code before it starts, else its courses. */
    @Test
    public void myCampsOpenTheirDetail() {
        // student03 is in a camp that has not begun, unlike student01, which is why this test logs
        // in differently.
        Activity main = communityTab("student03", "Study5678");
        Activity camps = open(main, main.findViewById(R.id.ll_all_mine_camps));
        assertEquals(MineCampsActivity.class, camps.getClass());
        AppDriver.waitFor(() -> shows(camps, "草房子阅读营"));

        // The camp has not begun: its detail shows the group's QR code, not the courses.
        Activity camp = open(camps, row(camps.findViewById(R.id.recyclerView), "草房子阅读营"));
        AppDriver.waitFor(() -> shows(camp, "微信群二维码"));
        assertTrue(camp.findViewById(R.id.fl_qr_code).isShown());
        assertFalse(camp.findViewById(R.id.refreshLayout).isShown());
        // The QR image request proves the not-started branch ran; the absence of the c3 progress
        // request proves the course list was never loaded.
        assertTrue(AppDriver.waitFor(() -> AppDriver.server.log().toString().contains("GET /static/qr-c3.png")));
        assertFalse(AppDriver.server.log().toString().contains("userBookProgress/community/c3"));

        // The community detail is opened from the main screen: its community has begun, so the
        // course list shows and the QR area stays hidden.
        Activity community = open(main, main.findViewById(R.id.rl_mine_community));
        AppDriver.waitFor(() -> shows(community, "第二课 狐狸的秘密"));
        assertTrue(screen(community), screen(community).contains("小王子读书社群, 时间："));
        assertTrue(shows(community, "课程列表"));
        assertFalse(community.findViewById(R.id.fl_qr_code).isShown());
        // For student03 the first lesson opens its guide, while for student01 the same lesson
        // opens its review, as the next test shows.
        assertEquals(CourseGuideActivity.class,
                open(community, row(community.findViewById(R.id.recyclerView), "第一课 小王子的星球")).getClass());
    }

    /** Course review and course guide; the video's progress is posted once it has played. */
    @Test
    public void courseReviewAndGuidePostVideoProgress() {
        Activity main = communityTab("student01", "Study1234");
        Activity community = open(main, main.findViewById(R.id.rl_mine_community));
        AppDriver.waitFor(() -> shows(community, "第二课 狐狸的秘密"));

        Activity review = open(community, row(community.findViewById(R.id.recyclerView), "第一课 小王子的星球"));
        assertEquals(CourseReviewActivity.class, review.getClass());
        AppDriver.waitFor(() -> shows(review, "想一想小王子的星球有多大"));
        assertTrue(review.findViewById(R.id.ll_bottom_btn).isShown());
        assertFalse(review.findViewById(R.id.fl_not_done).isShown());
        // Left without playing: no progress to post.
        leave(review);
        // The log was reset before this test, so any userVideoProgress line would have come from
        // leaving this review.
        assertFalse(AppDriver.server.log().toString().contains("userVideoProgress"));

        Activity guide = open(community, row(community.findViewById(R.id.recyclerView), "第二课 狐狸的秘密"));
        assertEquals(CourseGuideActivity.class, guide.getClass());
        // The guide fills in after its reply; the challenge area showing marks that point.
        AppDriver.waitFor(() -> guide.findViewById(R.id.rl_challenge).isShown());
        assertTrue(shows(guide, "读狐狸那一章"));
        assertTrue(guide.findViewById(R.id.rl_share).isShown());
        play(guide);
        // A tap on the playing video shows its controls: the button offers to pause.
        CommunityDriver.touch(guide.findViewById(R.id.surface_container));
        ImageView playButton = guide.findViewById(R.id.play);
        // getCreatedFromResId tells which drawable resource the button shows, so the pause icon
        // proves the video is playing.
        assertEquals(R.drawable.ic_pause, shadowOf(playButton.getDrawable()).getCreatedFromResId());
        leave(guide);
        // The progress is posted after leaving the screen and may arrive later, so the test polls
        // posted() until it returns a body.
        assertTrue(AppDriver.waitFor(() -> posted("userVideoProgress") != null));
        JsonObject progress = posted("userVideoProgress");
        // The ids tie the post to book b1, its second lesson b1-l2, community c1 and the logged-in
        // student u-s1.
        assertEquals("b1", progress.get("bookId").getAsString());
        assertEquals("b1-l2", progress.get("resourceContentsId").getAsString());
        assertEquals("c1", progress.get("communityId").getAsString());
        assertEquals("u-s1", progress.get("userId").getAsString());
        assertEquals(180000, progress.get("videoTimes").getAsLong());
        long played = progress.get("realTimes").getAsLong();
        // realTimes is the time actually played, so the test only bounds it: more than 0 and at
        // most videoTimes, 180000; the played value is passed as the message.
        assertTrue(String.valueOf(played), played > 0 && played <= 180000);
    }

    /** Yesterday's good answers from the guide, all shared answers from the review. */
    @Test
    public void sharedAnswers() {
        Activity main = communityTab("student01", "Study1234");
        // No good answer to yesterday's lesson in the camp yet.
        Activity camp = open(main, row(main.findViewById(R.id.lv_mine_camps), "夏洛的网暑期营地"));
        AppDriver.waitFor(() -> shows(camp, "第二课 夏洛"));
        Activity campGuide = open(camp, row(camp.findViewById(R.id.recyclerView), "第二课 夏洛"));
        AppDriver.waitFor(() -> campGuide.findViewById(R.id.rl_share).isShown());
        // The share entry of the camp's guide opens the shared-answer list, which here has nothing
        // to show.
        Activity none = open(campGuide, campGuide.findViewById(R.id.rl_share));
        assertEquals(HistoryWorkShareActivity.class, none.getClass());
        AppDriver.waitFor(() -> shows(none, "暂无观点分享"));

        Activity community = open(main, main.findViewById(R.id.rl_mine_community));
        AppDriver.waitFor(() -> shows(community, "第二课 狐狸的秘密"));
        Activity guide = open(community, row(community.findViewById(R.id.recyclerView), "第二课 狐狸的秘密"));
        AppDriver.waitFor(() -> guide.findViewById(R.id.rl_share).isShown());
        // From the community guide the share entry lists yesterday's good answers: the starred
        // answer shows with its community, star label, question and text.
        Activity yesterday = open(guide, guide.findViewById(R.id.rl_share));
        AppDriver.waitFor(() -> shows(yesterday, "李小明"));
        assertTrue(screen(yesterday), screen(yesterday).contains(
                "李小明, 小王子读书社群, 星标答案, 用几句话说说你眼中的小王子。, 小王子是一个认真又孤单的孩子，他很爱他的玫瑰。"));
        // The other member's answer is not starred, so it is left out of this list.
        assertFalse(shows(yesterday, "张小红"));

        Activity review = open(community, row(community.findViewById(R.id.recyclerView), "第一课 小王子的星球"));
        AppDriver.waitFor(() -> review.findViewById(R.id.ll_bottom_btn).isShown());
        // From a review the share entry lists every shared answer, starred or not, so both members
        // show.
        Activity all = open(review, review.findViewById(R.id.ll_share));
        AppDriver.waitFor(() -> shows(all, "张小红"));
        assertTrue(screen(all), screen(all).contains("张小红, 小王子读书社群, 用几句话说说你眼中的小王子。, 小王子喜欢看日落。"));
        assertTrue(shows(all, "李小明"));
        // The logged URL fixes the path order (book, lesson, community) and that the list asks for
        // page 1 with 20 answers per page.
        assertTrue(AppDriver.server.log().toString().contains(
                "GET /rest/selnevia/getSubjectReview/b1/b1-l1/c1?indexPage=1&pageSize=20"));
    }

    /** A share list that the network fails shows the error; its retry loads the answers. */
    @Test
    public void sharedAnswersRetryAfterAFailure() {
        Activity main = communityTab("student01", "Study1234");
        Activity community = open(main, main.findViewById(R.id.rl_mine_community));
        AppDriver.waitFor(() -> shows(community, "第一课 小王子的星球"));
        Activity review = open(community, row(community.findViewById(R.id.recyclerView), "第一课 小王子的星球"));
        AppDriver.waitFor(() -> review.findViewById(R.id.ll_bottom_btn).isShown());
        // Going offline after the review has loaded makes only the share list's request fail.
        AppDriver.server.setOffline(true);
        Activity all = open(review, review.findViewById(R.id.ll_share));
        // The error text is the network-failure message of the state layout.
        assertTrue(screen(all), AppDriver.waitFor(() -> shows(all, "网络异常，请检查网络")));

        AppDriver.server.setOffline(false);
        // Retry is tapped only after going back online, so its request succeeds and the answers
        // replace the error.
        AppDriver.click(all.findViewById(R.id.btn_state_retry));
        assertTrue(screen(all), AppDriver.waitFor(() -> shows(all, "张小红")));
    }

    /**
     * Course status and lock: a done lesson shows when it was done and opens its review; one not
     * done opens the guide, except a camp book's, which is locked and opens the review.
     */
    @Test
    public void courseStatusAndLock() {
        Activity main = communityTab("student01", "Study1234");
        Activity books = open(main, main.findViewById(R.id.ll_read_history));
        AppDriver.waitFor(() -> shows(books, "小王子读书社群"));
        Activity courses = open(books, row(books.findViewById(R.id.recyclerView), "小王子读书社群"));
        AppDriver.waitFor(() -> shows(courses, "第二课 狐狸的秘密"));
        View done = row(courses.findViewById(R.id.recyclerView), "第一课 小王子的星球");
        // The third text of a done row ends with a space and the done marker, with the time it was
        // done in front; the row's texts are the message.
        assertTrue(AppDriver.texts(done).toString(), AppDriver.texts(done).get(2).endsWith(" 完成"));
        assertFalse(done.findViewById(R.id.iv_lock).isShown());
        View notDone = row(courses.findViewById(R.id.recyclerView), "第二课 狐狸的秘密");
        assertTrue(AppDriver.texts(notDone).contains("未完成"));
        assertFalse(notDone.findViewById(R.id.iv_lock).isShown());
        Activity review = open(courses, done);
        assertEquals(CourseReviewActivity.class, review.getClass());
        assertTrue(review.findViewById(R.id.ll_bottom_btn).isShown());
        // The same list sends a done lesson to its review and a lesson not done to its guide.
        assertEquals(CourseGuideActivity.class, open(courses, notDone).getClass());

        // From a camp's detail, a lesson not done opens its guide.
        Activity camp = open(main, row(main.findViewById(R.id.lv_mine_camps), "夏洛的网暑期营地"));
        AppDriver.waitFor(() -> shows(camp, "第二课 夏洛"));
        View campLesson = row(camp.findViewById(R.id.recyclerView), "第一课 早餐之前");
        // Opened from the camp's detail rather than the books read, the same camp lesson shows no
        // lock.
        assertFalse(campLesson.findViewById(R.id.iv_lock).isShown());
        assertEquals(CourseGuideActivity.class, open(camp, campLesson).getClass());
    }

    /** The body of the last request posted to the endpoint, or null. */
    private static JsonObject posted(String endpoint) {
        // Log lines hold method, path, a space, then the body; ending the prefix with a space
        // stops a longer endpoint name that starts the same way from matching.
        List<String> lines = AppDriver.server.log().stream()
                .filter(l -> l.startsWith("POST /rest/selnevia/" + endpoint + " ")).collect(Collectors.toList());
        // With several matches the last one wins, so the newest post is returned; the body is cut
        // from the first '{' on the line, and null comes back when nothing matched, which the
        // caller's waitFor polls on.
        return lines.isEmpty() ? null
                : JsonParser.parseString(lines.get(lines.size() - 1).substring(lines.get(lines.size() - 1).indexOf('{')))
                        .getAsJsonObject();
    }
}
