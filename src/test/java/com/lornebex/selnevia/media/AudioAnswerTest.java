/*
 * Records an audio answer in a challenge's written question, checks the resulting player, plays
 * the recording back, and deletes it. Robolectric does not run services by itself. The test
 * therefore builds the recorder service, registers its binder for the bind the record window
 * makes, and delivers the service's start and destroy by hand around the record button taps.
 * Server data is reset before each test, and the Challenge and AppDriver helpers open the
 * questions and wait on the UI.
 */
package com.lornebex.selnevia.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.miratia.media.audio.AudioRecorderConfig;
import com.miratia.media.audio.AudioRecorderService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** An audio answer recorded in the challenge, reported back and played. */
@RunWith(RobolectricTestRunner.class)
public class AudioAnswerTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Before
    public void seed() {
        // Resets the server's data before each test, so changes made by earlier tests do not carry
        // over.
        AppDriver.server.reset();
    }

    @Test
    public void recordsAnAnswerAndPlaysItBack() {
        FragmentActivity questions = Challenge.openWrittenQuestions(Challenge.FOX);
        View page = Challenge.shown(questions).getView();
        RecyclerView titles = page.findViewById(R.id.recycler_view_question_title);
        AppDriver.click(titles.getChildAt(1).findViewById(R.id.ll_click_parent_view));

        // the system runs the recorder service the window binds and starts
        Application app = RuntimeEnvironment.getApplication();
        // Creates the service without starting it; its binder is registered so the window's
        // bindService connects to this instance.
        ServiceController<AudioRecorderService> service = Robolectric.buildService(AudioRecorderService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioRecorderService.class), service.get().onBind(null));
        AppDriver.click(page.findViewById(R.id.ll_record));
        // The record window is the latest popup the app showed.
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        TextView button = window.getContentView().findViewById(com.miratia.media.R.id.tv_audio_recorder_play_btn);
        assertEquals("开始录音", button.getText().toString());
        AppDriver.click(button);
        assertEquals("完成录音", button.getText().toString());
        // The first tap switches the label and requests the service start; the test then delivers
        // that start itself.
        assertTrue(AppDriver.startedService(AudioRecorderService.class));
        service.startCommand(0, 1);
        // a second of speaking
        AppDriver.sleep(1000);
        AppDriver.click(button);
        assertTrue(AppDriver.stoppedService(AudioRecorderService.class));
        // Destroyed by hand, as the system would do after the stop request; idle then runs the UI
        // work this posts.
        service.destroy();
        AppDriver.idle(100);

        assertFalse(window.isShowing());
        View player = page.findViewById(R.id.view_audio);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_answer_audio).getVisibility());
        assertEquals("00:01", ((TextView) player.findViewById(R.id.tv_audio_time)).getText().toString());
        // While an answer is recorded, the record icon stays disabled until the recording is
        // deleted.
        assertFalse(page.findViewById(R.id.iv_audio_recorder).isEnabled());

        List<MediaPlayer> players = new ArrayList<>();
        // Every data source reports a length of 1200 ms, and each player created is collected so
        // the one the page makes can be inspected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1200, 0));
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(p));
        AppDriver.click(player);
        ShadowMediaPlayer shadow = shadowOf(players.get(0));
        String recorded = new File(AudioRecorderConfig.getBaseFolderName(), "temp.aac").getPath();
        // The page plays temp.aac from the recorder's base folder.
        assertEquals(DataSource.toDataSource(recorded), shadow.getDataSource());
        // the device reports the prepared file and plays it to its end
        shadow.invokePreparedListener();
        assertTrue(players.get(0).isPlaying());
        // Idling 2100 ms, which is past the 1200 ms length, lets playback run to its end.
        AppDriver.idle(2100);
        assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        assertEquals("00:01", ((TextView) player.findViewById(R.id.tv_audio_time)).getText().toString());

        // the recording deleted, there is nothing to hand in
        AppDriver.click(page.findViewById(R.id.iv_audio_delete));
        View dialog = Challenge.dialog();
        assertTrue(AppDriver.texts(dialog).contains("是否要删除录音？"));
        // Here btn_no is what confirms the delete, as the hidden answer and the re-enabled record
        // icon below show.
        AppDriver.click(dialog.findViewById(R.id.btn_no));
        assertEquals(View.GONE, page.findViewById(R.id.rl_answer_audio).getVisibility());
        assertTrue(page.findViewById(R.id.iv_audio_recorder).isEnabled());
        // Once submit can be tapped, the app refuses the empty answer with a toast.
        Challenge.waitForSubmit();
        AppDriver.click(questions.findViewById(R.id.tv_submit));
        assertEquals("别着急，先做完这道题~", AppDriver.lastToast());
    }
}
