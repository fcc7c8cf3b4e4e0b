/*
 * Follows student03 from the first checkpoint of 夏洛的网 into its study guide. The VIP check lets
 * this reader straight in, and the guide shows the lesson title and task. The video plays under
 * Robolectric's media shadows, and moving on to the challenge posts the playback progress. The
 * test then backs out of the challenge, gives up, and opens the challenge again with one attempt
 * fewer. Every server-side check reads the shared server log, through SelfStudy.requested and
 * requests and the PROGRESS pattern.
 */
package com.lornebex.selnevia.selfstudy;

import static com.lornebex.selnevia.AppDriver.click;
import static com.lornebex.selnevia.AppDriver.waitFor;
import static com.lornebex.selnevia.selfstudy.SelfStudy.requested;
import static com.lornebex.selnevia.selfstudy.SelfStudy.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.selfstudy.TestAnswerActivity;
import com.lornebex.selnevia.activity.selfstudy.TestGuideActivity;
import com.selnevia.frame.data.bean.CheckPointTransBean;
import com.selnevia.frame.util.video.VideoPlayer;
import com.selnevia.frame.widget.dialog.CommonDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jzvd.Jzvd;

/** The study guide of a checkpoint: its video with progress sync, the task, the challenge. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * Matches the progress post for lesson b2-l1 of user u-s3 with a 150000 ms video. Group 1
     * captures times and group 2 captures realTimes, since both depend on how long the clip
     * played.
     */
    private static final Pattern PROGRESS = Pattern.compile("POST /rest/selnevia/userVideoProgress "
            + "\\{\"bookId\":\"b2\",\"resourceContentsId\":\"b2-l1\",\"userId\":\"u-s3\",\"communityId\":\"\","
            + "\"times\":(\\d+),\"realTimes\":(\\d+),\"videoTimes\":150000}");

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /** The phone is on Wi-Fi and can play the lesson videos (a 150 s clip). */
    private static void wifiAndMedia() {
        // Marks a connected Wi-Fi network as the active one in the ConnectivityManager shadow.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Every media source reports a 150000 ms duration, which matches videoTimes in PROGRESS.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150000, 0));
    }

    private static CheckPointTransBean trans(Activity started) {
        // The challenge screen receives its data as a serialized CheckPointTransBean under the
        // "TRANS" extra.
        return (CheckPointTransBean) started.getIntent().getSerializableExtra("TRANS");
    }

    @Test
    public void guidePlaysTheVideoPostsProgressAndOpensTheChallenge() {
        wifiAndMedia();
        Activity main = AppDriver.loginAs("student03", "Study5678");
        Activity points = SelfStudy.checkpoints(main, "夏洛的网");
        // A paid book still to buy: the VIP check lets a VIP straight in.
        int asked = requests("GET /rest/selnevia/userVip/getUserVipInfo");
        click(SelfStudy.star(points, 1));
        Activity guide = AppDriver.nextWhenStarted(points);
        assertEquals(TestGuideActivity.class, guide.getClass());
        assertEquals(asked + 1, requests("GET /rest/selnevia/userVip/getUserVipInfo"));
        TextView title = guide.findViewById(R.id.tv_title);
        // The title comes from a load, so the test waits for it.
        assertTrue(waitFor(() -> "第一课 早餐之前".contentEquals(title.getText())));
        assertEquals("读第一章，说说弗恩为什么要救威尔伯。",
                ((TextView) guide.findViewById(R.id.tv_task_sheet)).getText().toString().trim());

        // Play; the display hands the player its surface, as Android's renderer does.
        VideoPlayer player = guide.findViewById(R.id.video_player);
        click(guide.findViewById(R.id.play));
        // Robolectric draws nothing, so the test calls the surface listener itself with a new
        // SurfaceTexture sized 1080 by 607.
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 607);
        assertTrue(waitFor(() -> player.state == Jzvd.STATE_PLAYING));
        // Once playback starts, a request to update the shelf order for this book appears.
        assertTrue(waitFor(() -> requested("PUT /rest/selnevia/bookshelf/updateOrderNo {\"bookId\":\"b2\",\"userId\":\"u-s3\"}")));
        // Each poll advances the clock by 1000 ms until the position reaches 3000 ms, so the later
        // progress post covers at least 3 seconds.
        assertTrue(waitFor(() -> {
            AppDriver.idle(1000);
            return player.getCurrentPositionWhenPlaying() >= 3000;
        }));

        // To the challenge: the video stops and its progress goes to the server.
        click(guide.findViewById(R.id.tv_challenge));
        Activity quiz = AppDriver.next(guide);
        assertEquals(TestAnswerActivity.class, quiz.getClass());
        assertEquals("b2-l1", trans(quiz).resourceId);
        // The challenge opens with three attempts.
        assertEquals(3, trans(quiz).challengeTimes);
        assertTrue(waitFor(() -> AppDriver.server.log().stream().anyMatch(l -> PROGRESS.matcher(l).matches())));
        String line = AppDriver.server.log().stream().filter(l -> PROGRESS.matcher(l).matches()).findFirst().get();
        Matcher progress = PROGRESS.matcher(line);
        assertTrue(progress.matches());
        // The posted times field is at least the 3000 ms played above.
        assertTrue(Long.parseLong(progress.group(1)) >= 3000);

        // Backing out of the challenge asks first; giving up costs one attempt.
        click(quiz.findViewById(R.id.iv_title_back));
        // The give-up prompt is found under the same "BaseDialog" tag.
        CommonDialog giveUp = (CommonDialog) ((FragmentActivity) quiz).getSupportFragmentManager().findFragmentByTag("BaseDialog");
        assertTrue(waitFor(giveUp::isShowing));
        assertEquals(List.of("确定放弃本次挑战吗？放弃挑战将损失本次挑战机会！", "取消", "放弃"),
                AppDriver.texts(giveUp.getDialog().getWindow().getDecorView()));
        // btn_no is the give-up choice here, and it closes the challenge.
        click(giveUp.getDialog().findViewById(R.id.btn_no));
        assertTrue(quiz.isFinishing());
        click(guide.findViewById(R.id.rl_challenge));
        // Opening the challenge again passes 2 attempts, since giving up spent one.
        assertEquals(2, trans(AppDriver.next(guide)).challengeTimes);
    }
}
