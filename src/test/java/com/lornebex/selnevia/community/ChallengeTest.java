/*
 * End-to-end tests of a lesson's challenge, driven through CommunityDriver against the stub
 * server. Each test logs in, opens the community tab and a lesson's guide, and starts the
 * challenge. It answers the choice pages by option index, gives the subjective answer (picked
 * image or video, typed text or recorded audio) and confirms the completion dialog. It then checks
 * what reached the server: the stored uploads, and the last save request read back from the
 * server's log by saved(). Two tests first change the community's question mix through the teacher
 * API, which changes the number of pages and the shape of the saved body.
 */
package com.lornebex.selnevia.community;

import static com.lornebex.selnevia.community.CommunityDriver.answerChoices;
import static com.lornebex.selnevia.community.CommunityDriver.challenge;
import static com.lornebex.selnevia.community.CommunityDriver.communityTab;
import static com.lornebex.selnevia.community.CommunityDriver.confirmCompletion;
import static com.lornebex.selnevia.community.CommunityDriver.galleryFile;
import static com.lornebex.selnevia.community.CommunityDriver.open;
import static com.lornebex.selnevia.community.CommunityDriver.pick;
import static com.lornebex.selnevia.community.CommunityDriver.row;
import static com.lornebex.selnevia.community.CommunityDriver.screen;
import static com.lornebex.selnevia.community.CommunityDriver.shownFragment;
import static com.lornebex.selnevia.community.CommunityDriver.shows;
import static com.lornebex.selnevia.community.CommunityDriver.tap;
import static com.lornebex.selnevia.community.CommunityDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.common.VideoPlayerActivity;
import com.lornebex.selnevia.activity.community.AnswerReviewActivity;
import com.selnevia.frame.util.video.VideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/** The challenge, its answers uploaded and saved, and the answer review. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    @Before
    public void seededServer() {
        // The server is reset before each test because the tests read its uploads by position,
        // read the last save request from its log, and change the community's settings.
        AppDriver.startServer();
        AppDriver.server.reset();
    }

    /** Five choice pages, then an image answer picked, compressed, uploaded and saved. */
    @Test
    public void challengeWithAnImageAnswer() throws Exception {
        // Logs in from the app's start and waits for the tab's camps and notices to load.
        Activity main = communityTab("student01", "Study1234");
        Activity guide = open(main, row(main.findViewById(R.id.lv_course_notice), "第二课 狐狸的秘密"));
        // The challenge entry on the guide appears only after the guide loads, so the tap waits
        // for it.
        AppDriver.waitFor(() -> guide.findViewById(R.id.rl_challenge).isShown());
        Activity challenge = open(guide, guide.findViewById(R.id.rl_challenge));
        // With the default mix, the counter reads 1/6: five choice pages and one subjective page.
        AppDriver.waitFor(() -> shows(challenge, "下一题 (1/6)"));
        assertTrue(shows(challenge, "1. 狐狸请小王子做什么？"));

        // Going on before choosing an answer.
        tap(challenge.findViewById(R.id.tv_submit));
        // Submitting with no choice gives a toast. The label stays at 1/6, showing the page did
        // not move on.
        assertEquals("别着急，先做完这道题~", AppDriver.lastToast());
        assertEquals("下一题 (1/6)", text(challenge, R.id.tv_submit));

        // Picks the second option (index 1) on each of the five choice pages. That option is saved
        // as userAnswer "2", as checked below.
        answerChoices(challenge, 1, 5);
        // The sixth page is the subjective one, and its button says submit rather than next.
        assertEquals("提交 (6/6)", text(challenge, R.id.tv_submit));
        View subject = shownFragment(challenge).getView();
        assertTrue(AppDriver.texts(subject).containsAll(List.of("画一画你心中的狐狸，拍照上传。", "朗读狐狸说的秘密，录音上传。")));
        assertTrue(subject.findViewById(R.id.ll_media).isShown());

        // A seeded, noisy 400x400 PNG, so its size is large and the same on every run.
        byte[] photo = CommunityDriver.photo();
        tap(subject.findViewById(R.id.ll_album));
        // Answers the picker that the album tap started, as the system would, with the file just
        // written to storage.
        pick(challenge, Uri.fromFile(galleryFile(challenge, "fox.png", photo)));
        assertTrue(subject.findViewById(R.id.rl_answer_images).isShown());
        tap(challenge.findViewById(R.id.tv_submit));
        assertEquals("[恭喜你完成了第二课 狐狸的秘密的惟明闯关任务！, 确定 ]", confirmCompletion(challenge));

        // The photo went up compressed, and its attachment was saved with the answers.
        StubServer.Upload upload = AppDriver.server.uploads().get(0);
        // The picked file is a PNG, but the upload is named .jpg and has fewer bytes than the
        // photo, so the app compressed it before sending.
        assertTrue(upload.name, upload.name.matches("zd_android_u-s1_\\d{14}_0\\.jpg"));
        assertTrue(upload.bytes.length < photo.length);
        JsonObject saved = saved();
        JsonObject event = saved.getAsJsonObject("event");
        assertEquals("b1-l2-s1", event.get("subjectiveQuestionId").getAsString());
        // The saved answer refers to the attachment by the id the server gave the upload.
        assertEquals(upload.id, event.getAsJsonArray("attaIdList").get(0).getAsJsonObject().get("attaId").getAsString());
        JsonObject first = saved.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("b1-l2-q1", first.get("questionId").getAsString());
        // Option index 1 from answerChoices is saved as "2".
        assertEquals("2", first.get("userAnswer").getAsString());

        // Event 501: the challenge and its guide close, the tab reloads without the lesson.
        assertTrue(challenge.isFinishing());
        // Confirming the dialog closes both the challenge and the guide that opened it.
        assertTrue(guide.isFinishing());
        CommunityDriver.tabReloaded(main, "第二课 狐狸的秘密");
        // Each notice row shows three texts, so dividing the text count by three gives two rows
        // left once the finished lesson is gone.
        assertEquals(2, AppDriver.texts(main.findViewById(R.id.lv_course_notice)).size() / 3);
    }

    /** An image upload cut off by the network shows the error and frees the back arrow; a second submit goes through. */
    @Test
    public void failedImageUploadIsShown() throws Exception {
        Activity main = communityTab("student01", "Study1234");
        // Opens the lesson's guide and its challenge, and waits for the page counter.
        Activity challenge = challenge(main, row(main.findViewById(R.id.lv_course_notice), "第二课 狐狸的秘密"));
        answerChoices(challenge, 1, 5);
        View subject = shownFragment(challenge).getView();
        tap(subject.findViewById(R.id.ll_album));
        pick(challenge, Uri.fromFile(galleryFile(challenge, "fox.png", CommunityDriver.photo())));
        // The network fails only for the submit, after the picture is already picked.
        AppDriver.server.setOffline(true);
        tap(challenge.findViewById(R.id.tv_submit));
        assertTrue(screen(challenge), AppDriver.waitFor(() -> shows(challenge, "网络异常，请检查网络")));
        // After the failure, the back arrow takes clicks again.
        assertTrue(challenge.findViewById(R.id.iv_title_back).hasOnClickListeners());

        AppDriver.server.setOffline(false);
        tap(challenge.findViewById(R.id.tv_submit));
        confirmCompletion(challenge);
        // Only one upload is stored, so the offline attempt left none behind and only the retry's
        // went through.
        assertEquals(1, AppDriver.server.uploads().size());
    }

    /** The answer review shows the user's choices and video answer, which plays. */
    @Test
    public void answerReviewShowsOwnAnswersAndPlaysTheVideo() throws Exception {
        Activity main = communityTab("student01", "Study1234");
        Activity challenge = challenge(main, row(main.findViewById(R.id.lv_course_notice), "第一课 早餐之前"));
        // Picks the first option (index 0) on every choice page, which makes the second question
        // wrong in the review below.
        answerChoices(challenge, 0, 5);
        View subject = shownFragment(challenge).getView();
        assertTrue(AppDriver.texts(subject).contains("录一段视频，讲讲威尔伯是怎样得救的。"));
        // 6000 zero bytes, which knownVideo makes the device report as a 4200 ms mp4.
        File video = galleryFile(challenge, "wilbur.mp4", new byte[6000]);
        CommunityDriver.knownVideo(challenge, video, 4200);
        tap(subject.findViewById(R.id.ll_album));
        pick(challenge, Uri.fromFile(video));
        assertTrue(subject.findViewById(R.id.rl_answer_video).isShown());
        tap(challenge.findViewById(R.id.tv_submit));
        confirmCompletion(challenge);
        StubServer.Upload upload = AppDriver.server.uploads().get(0);
        assertTrue(upload.name, upload.name.matches("android_video_u-s1_\\d+\\.mp4"));
        // The duration the device reported is saved as the attachment's time.
        assertEquals(4200, saved().getAsJsonObject("event").getAsJsonArray("attaIdList").get(0)
                .getAsJsonObject().get("time").getAsLong());
        CommunityDriver.tabReloaded(main, "第一课 早餐之前");

        // The review is reached through the camp screen, not the notice list.
        Activity camp = open(main, row(main.findViewById(R.id.lv_mine_camps), "夏洛的网暑期营地"));
        AppDriver.waitFor(() -> shows(camp, " 完成"));
        Activity review = open(camp, row(camp.findViewById(R.id.recyclerView), "第一课 早餐之前"));
        AppDriver.waitFor(() -> review.findViewById(R.id.ll_bottom_btn).isShown());
        Activity answers = open(review, review.findViewById(R.id.ll_review));
        assertEquals(AnswerReviewActivity.class, answers.getClass());
        AppDriver.waitFor(() -> shows(answers, "录一段视频"));
        String shown = screen(answers);
        // screen() joins the visible texts with ", ", so each question's options and verdict
        // appear in this order.
        assertTrue(shown, shown.contains("1.是谁救下了小猪威尔伯？, A, 弗恩, B, 夏洛, C, 坦普尔顿, 回答正确"));
        // The user's wrong choice, with the right one.
        assertTrue(shown, shown.contains("2.威尔伯是一只什么动物？, A, 小羊, B, 小猪, C, 小鹅, 回答错误, 正确答案：, B, 你的答案：, A"));
        assertTrue(shown, shown.contains("6. , 录一段视频，讲讲威尔伯是怎样得救的。"));
        assertTrue(answers.findViewById(R.id.fl_answer_video).isShown());

        Activity player = open(answers, answers.findViewById(R.id.iv_video_player));
        assertEquals(VideoPlayerActivity.class, player.getClass());
        VideoPlayer videoPlayer = player.findViewById(R.id.video_player);
        assertTrue(videoPlayer.jzDataSource.getCurrentUrl().toString()
                .startsWith(AppDriver.server.getUrl() + "/files/" + upload.id + "/"));
        // The tap only prepares the player. Playing also needs the surface, which
        // CommunityDriver.play supplies.
        assertEquals(VideoPlayer.STATE_PREPARING, videoPlayer.state);
    }

    /**
     * The question mix the teacher sets decides the pages: subjective only is one page (here a
     * text answer, then a recorded one); choice only ends on the fifth page and sends no
     * subjective answer.
     */
    @Test
    public void questionMixDecidesThePagesAndTheAnswer() throws Exception {
        // Question type 2 (subjective only) leaves a single page, so the counter reads 1/1.
        CommunityDriver.teacherSetsCommunity("{\"id\":\"c1\",\"pushQuestionType\":2,"
                + "\"answerBeginTime\":\"8:00\",\"answerEndTime\":\"21:00\"}");
        Activity main = communityTab("student03", "Study5678");
        Activity text = challenge(main, row(main.findViewById(R.id.lv_course_notice), "第一课 小王子的星球"));
        assertEquals("提交 (1/1)", text(text, R.id.tv_submit));
        View subject = shownFragment(text).getView();
        assertTrue(subject.findViewById(R.id.ll_answer_txt).isShown());
        tap(text.findViewById(R.id.tv_submit));
        assertEquals("别着急，先做完这道题~", AppDriver.lastToast());
        ((EditText) subject.findViewById(R.id.et_write_answer)).setText("他是一个爱玫瑰的孩子。");
        // The counter shows the typed length against the limit: the answer is 11 characters,
        // giving "11/1800".
        assertEquals("11/1800", ((android.widget.TextView) subject.findViewById(R.id.tv_txt_number)).getText().toString());
        tap(text.findViewById(R.id.tv_submit));
        confirmCompletion(text);
        JsonObject saved = saved();
        assertEquals("他是一个爱玫瑰的孩子。", saved.getAsJsonObject("event").get("content").getAsString());
        // A subjective-only save carries no choice list and has type 1.
        assertNull(saved.get("list"));
        assertEquals(1, saved.get("type").getAsInt());
        assertTrue(saved.get("times").getAsLong() > 0);
        CommunityDriver.tabReloaded(main, "第一课 小王子的星球");

        // The first lesson has gone from the list after reloading, so the next one is opened in
        // the same session.
        Activity audio = challenge(main, row(main.findViewById(R.id.lv_course_notice), "第二课 狐狸的秘密"));
        assertEquals("提交 (1/1)", text(audio, R.id.tv_submit));
        View recordPage = shownFragment(audio).getView();
        // Picking the recorded question in the title list brings up the recorder in place of the
        // text box.
        AppDriver.click(row(recordPage.findViewById(R.id.recycler_view_question_title), "朗读狐狸说的秘密")
                .findViewById(R.id.ll_click_parent_view));
        assertTrue(recordPage.findViewById(R.id.ll_record_parent).isShown());
        CommunityDriver.recordAudio(audio, recordPage.findViewById(R.id.ll_record));
        assertTrue(recordPage.findViewById(R.id.rl_answer_audio).isShown());
        tap(audio.findViewById(R.id.tv_submit));
        confirmCompletion(audio);
        StubServer.Upload upload = AppDriver.server.uploads().get(0);
        assertTrue(upload.name, upload.name.matches("android_audio_u-s3_\\d+\\.mp3"));
        JsonObject event = saved().getAsJsonObject("event");
        assertEquals("b1-l2-s2", event.get("subjectiveQuestionId").getAsString());
        // The saved answer names the recorded question that was picked, along with its order
        // number.
        assertEquals(2, event.get("orderNo").getAsInt());
        JsonObject attachment = event.getAsJsonArray("attaIdList").get(0).getAsJsonObject();
        assertEquals(upload.id, attachment.get("attaId").getAsString());
        assertTrue(attachment.get("time").getAsLong() > 0);
    }

    /** Choice only: five pages; the last one submits the choices without a subjective answer. */
    @Test
    public void choiceOnlyChallenge() throws Exception {
        // Question type 1 (choice only) leaves five pages, so the counter reads 1/5.
        CommunityDriver.teacherSetsCommunity("{\"id\":\"c1\",\"pushQuestionType\":1,"
                + "\"answerBeginTime\":\"8:00\",\"answerEndTime\":\"21:00\"}");
        Activity main = communityTab("student01", "Study1234");
        Activity challenge = challenge(main, row(main.findViewById(R.id.lv_course_notice), "第二课 狐狸的秘密"));
        assertEquals("下一题 (1/5)", text(challenge, R.id.tv_submit));
        // Only four pages are answered here, so the fifth page can be checked before its tap.
        answerChoices(challenge, 2, 4);
        // The last choice page keeps its label; its tap submits.
        assertEquals("下一题 (5/5)", text(challenge, R.id.tv_submit));
        // On the fifth page, this tap submits instead of moving on.
        answerChoices(challenge, 2, 1);
        confirmCompletion(challenge);
        JsonObject saved = saved();
        assertFalse(saved.has("event"));
        JsonArray list = saved.getAsJsonArray("list");
        // Option index 2 is saved as "3"; with no subjective page, there is no event and nothing
        // is uploaded.
        assertEquals("3", list.get(0).getAsJsonObject().get("userAnswer").getAsString());
        assertTrue(AppDriver.server.uploads().isEmpty());
    }

    /** The body of the last answers saved (the server's log keeps its first 500 characters). */
    private static JsonObject saved() {
        // Picks the save requests out of the server log and uses the last one, the one this test's
        // challenge just sent.
        List<String> lines = AppDriver.server.log().stream()
                .filter(l -> l.startsWith("POST /rest/selnevia/saveUserAnsCommunityQuestions "))
                .collect(Collectors.toList());
        String body = lines.get(lines.size() - 1);
        // The log line starts with the method and path, so the JSON body begins at the first
        // brace.
        body = body.substring(body.indexOf('{'));
        // A body over 500 characters is cut and ends with "…". For example,
        // `…,"list":[{"q":1},{"q":2},{"q` keeps everything up to the `}` of `{"q":2}` and appends
        // `]}`. This gives valid JSON holding the complete list entries, as long as the cut falls
        // inside the list.
        if (body.endsWith("…")) {
            // Cut inside the list: keep the complete entries.
            body = body.substring(0, body.lastIndexOf("},{") + 1) + "]}";
        }
        return JsonParser.parseString(body).getAsJsonObject();
    }
}
