package com.lornebex.selnevia.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.miratia.media.audio.AudioRecorderConfig;
import com.miratia.media.audio.AudioRecorderService;
import com.selnevia.frame.util.video.VideoPlayer;
import com.selnevia.frame.widget.dialog.CommonDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

/** Steps through the community screens as a user does, on top of AppDriver. */
final class CommunityDriver {

    private static final Map<View, Long> lastTaps = new HashMap<>();

    private CommunityDriver() {
    }

    /** Logs in from the app's start and opens the community tab (its first page loaded). */
    static Activity communityTab(String account, String password) {
        Activity main = AppDriver.loginAs(account, password);
        AppDriver.click(main.findViewById(R.id.btv_community));
        tabLoaded(main);
        return main;
    }

    /** The visible texts of the whole screen, as one string. */
    static String screen(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView()).toString();
    }

    static boolean shows(Activity activity, String text) {
        return screen(activity).contains(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown row of the list that carries the text. */
    static View row(View list, String text) {
        RecyclerView rv = (RecyclerView) list;
        AppDriver.idle(50);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppDriver.texts(rv.getChildAt(i)).toString().contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + AppDriver.texts(rv));
    }

    /** Taps the view and opens the screen the tap started. */
    static Activity open(Activity from, View view) {
        AppDriver.click(view);
        Activity next = AppDriver.next(from);
        if (next == null) {
            throw new AssertionError("nothing opened from " + from + ": " + AppDriver.lastToast());
        }
        return next;
    }

    /**
     * Taps like a user who takes over a second between taps on the same button: the app's click
     * guard drops a second tap on a view within a second (AppDriver.click only waits for the
     * view tapped just before).
     */
    static void tap(View view) {
        Long last = lastTaps.get(view);
        long wait = last == null ? 0 : last + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            sleep(wait);
        }
        lastTaps.put(view, System.currentTimeMillis());
        AppDriver.click(view);
    }

    /** A finger tap (down, then up), for views that act on touches rather than clicks. */
    static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 10, 10, 0));
        AppDriver.idle(10);
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The fragment shown in the activity (the last added one that is not hidden). */
    static Fragment shownFragment(Activity activity) {
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                shown = f;
            }
        }
        return shown;
    }

    /** The app's dialog showing over the activity, or null. */
    static CommonDialog shownDialog(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialog && ((CommonDialog) f).isShowing()) {
                return (CommonDialog) f;
            }
        }
        return null;
    }

    static String dialogText(CommonDialog dialog) {
        return AppDriver.texts(dialog.getDialog().getWindow().getDecorView()).toString();
    }

    /**
     * Acts as the system picker the app started for a result: the app's screen is covered
     * (paused) while the user picks the file, then gets the pick and comes back to the front.
     */
    static void pick(Activity activity, Uri picked) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        if (request == null || !Intent.ACTION_GET_CONTENT.equals(request.intent.getAction())) {
            throw new AssertionError("no picker started: " + (request == null ? null : request.intent));
        }
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        instrumentation.callActivityOnResume(activity);
        AppDriver.idle(10);
    }

    /** The user leaves the screen (back), and the system pauses and destroys it. */
    static void leave(Activity activity) {
        activity.onBackPressed();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        // The video player pauses on its own thread before the screen is destroyed.
        AppDriver.idle(10);
        sleep(50);
        instrumentation.callActivityOnDestroy(activity);
        AppDriver.idle(10);
    }

    /**
     * Plays the screen's video as a user on the mobile network does: taps play, accepts the
     * player's mobile-data warning, and the display hands the player its surface. The device's
     * media player (Robolectric's) plays any address as a three-minute video.
     */
    static VideoPlayer play(Activity activity) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        VideoPlayer player = activity.findViewById(R.id.video_player);
        AppDriver.click(player.findViewById(R.id.play));
        AppDriver.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        player.textureView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        AppDriver.waitFor(() -> player.state == VideoPlayer.STATE_PLAYING);
        // The user watches for a while.
        AppDriver.idle(2000);
        sleep(100);
        return player;
    }

    /** Changes a community's settings as its teacher does, through the server's API. */
    static void teacherSetsCommunity(String communityJson) throws Exception {
        String login = http("POST", "/rest/selnevia/login", null,
                "{\"username\":\"teacher01\",\"password\":\"Teach1234\"}");
        String token = login.replaceAll("(?s).*\"token\":\"([^\"]+)\".*", "$1");
        String reply = http("PUT", "/rest/selnevia/teacherCommunity/updateCommunity", token, communityJson);
        if (!reply.contains("\"code\":200")) {
            throw new AssertionError(reply);
        }
    }

    private static String http(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server.getUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** From a lesson's guide (opened by the tap), starts its challenge and waits for the first page. */
    static Activity challenge(Activity from, View lesson) {
        Activity guide = open(from, lesson);
        AppDriver.waitFor(() -> guide.findViewById(R.id.rl_challenge).isShown());
        Activity challenge = open(guide, guide.findViewById(R.id.rl_challenge));
        AppDriver.waitFor(() -> text(challenge, R.id.tv_submit).contains("/"));
        return challenge;
    }

    /** Answers each choice page with the option at the index and goes on with the submit button. */
    static void answerChoices(Activity challenge, int option, int pages) {
        for (int i = 0; i < pages; i++) {
            RecyclerView options = shownFragment(challenge).getView().findViewById(R.id.recycler_view_answers);
            AppDriver.click(options.getChildAt(option));
            tap(challenge.findViewById(R.id.tv_submit));
        }
    }

    /** Waits for the completion dialog and confirms it; returns its text. */
    static String confirmCompletion(Activity challenge) {
        AppDriver.waitFor(() -> shownDialog(challenge) != null);
        CommonDialog dialog = shownDialog(challenge);
        if (dialog == null) {
            throw new AssertionError("no completion dialog: " + screen(challenge) + " " + AppDriver.lastToast());
        }
        String text = dialogText(dialog);
        AppDriver.click(dialog.getDialog().findViewById(R.id.btn_yes));
        return text;
    }

    /** Waits for the tab's camps and course notices (or that there are none). */
    static void tabLoaded(Activity main) {
        RecyclerView camps = main.findViewById(R.id.lv_mine_camps);
        RecyclerView notices = main.findViewById(R.id.lv_course_notice);
        AppDriver.waitFor(() -> (camps.getAdapter().getItemCount() > 0
                || main.findViewById(R.id.fl_state_layout_camps).isShown())
                && (notices.getAdapter().getItemCount() > 0 || notices.getVisibility() != View.VISIBLE));
        AppDriver.idle(50);
    }

    /** Waits for the tab to reload after a challenge: other notices back, the lesson's gone. */
    static void tabReloaded(Activity main, String lesson) {
        RecyclerView notices = main.findViewById(R.id.lv_course_notice);
        AppDriver.waitFor(() -> notices.getAdapter().getItemCount() > 0
                && !AppDriver.texts(notices).contains("课程: " + lesson));
        tabLoaded(main);
    }

    /** A file in the app's storage, as a user's gallery holds it. */
    static File galleryFile(Activity activity, String name, byte[] bytes) throws IOException {
        File file = new File(activity.getExternalFilesDir(null), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** A noisy 400x400 PNG, too large to upload without compressing. */
    static byte[] photo() throws IOException {
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The device knows the file as a video of the given length (Robolectric's media store and
     * metadata reader).
     */
    static void knownVideo(Activity activity, File file, long millis) {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity, Uri.fromFile(file)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
    }

    /**
     * Records an answer through the app's recorder window. The system runs the
     * AudioRecorderService the app starts and binds; Robolectric's MediaRecorder writes no file,
     * so the test writes the recording the microphone would have made.
     */
    static void recordAudio(Activity activity, View recordButton) throws IOException {
        Application app = activity.getApplication();
        ServiceController<AudioRecorderService> service = Robolectric.buildService(AudioRecorderService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioRecorderService.class), service.get().onBind(null));
        tap(recordButton);
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        View button = window.getContentView().findViewById(com.miratia.media.R.id.tv_audio_recorder_play_btn);
        AppDriver.click(button);
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !AudioRecorderService.class.getName().equals(started.getComponent().getClassName()));
        if (started == null) {
            throw new AssertionError("the recorder service was not started");
        }
        service.startCommand(0, 1);
        Files.write(new File(AudioRecorderConfig.getBaseFolderName(), "temp.aac").toPath(), new byte[4000]);
        // A second later the user taps again to finish.
        AppDriver.click(button);
        service.destroy();
        AppDriver.idle(10);
    }
}
