/*
 * Shoots a video answer through the media library's camera screen and hands it back to a
 * challenge. The test first opens the question's picture in the photo preview and leaves it, then
 * answers the choice questions. It then records two takes: the first is thrown away from its
 * preview, and the second is submitted and returned as the camera screen's result. recordFor taps
 * record, lets a set time pass, taps again, and returns the preview fragment that follows. Device
 * helpers supply a back camera and the surface callback the camera screen needs.
 */
package com.lornebex.selnevia.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.miratia.media.video.bean.VideoRecorderItem;
import com.miratia.media.video.ui.CameraShootActivity;
import com.miratia.media.video.ui.PhotoPreviewFragment;
import com.miratia.media.video.ui.VideoPreviewFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** A video answer shot with the camera screen, previewed, and handed back to the challenge. */
@RunWith(RobolectricTestRunner.class)
public class CameraShootTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Before
    public void seed() {
        AppDriver.server.reset();
    }

    @Test
    public void shootsAVideoAnswerAndPreviewsIt() {
        // A back camera must be set up before the camera screen opens.
        Device.backCamera();
        FragmentActivity questions = Challenge.open(Challenge.WILBUR);
        // the question's picture opens in the preview (type 12), with nothing to hand in
        RecyclerView pictures = Challenge.shown(questions).getView().findViewById(R.id.recycler_view_images);
        AppDriver.click(pictures.getChildAt(0));
        Activity picture = AppDriver.next(questions);
        // A picture opens in the photo preview fragment with its submit button hidden, because
        // there is nothing to hand in.
        PhotoPreviewFragment photo = (PhotoPreviewFragment) Device.shownIn(picture);
        assertEquals(View.GONE, photo.getView().findViewById(com.miratia.media.R.id.tv_submit).getVisibility());
        AppDriver.click(photo.getView().findViewById(com.miratia.media.R.id.iv_photo_preview_back));
        assertTrue(picture.isFinishing());

        Challenge.answerChoices(questions);
        // page is read after the choices are answered, so it is the page that holds the camera
        // control.
        View page = Challenge.shown(questions).getView();
        AppDriver.click(page.findViewById(R.id.ll_camera));
        CameraShootActivity camera = (CameraShootActivity) AppDriver.next(questions);
        View shoot = Device.shownIn(camera).getView();
        // Reports the camera screen's surface as created, so its preview can start.
        Device.surfaceCreated(shoot.findViewById(com.miratia.media.R.id.surface_view));
        // Only video can be taken here, so the photo button is hidden.
        assertEquals(View.GONE, shoot.findViewById(com.miratia.media.R.id.tv_shoot_photo).getVisibility());
        TextView record = shoot.findViewById(com.miratia.media.R.id.tv_record_video);

        // a first take, thrown away from its preview: back to the camera
        VideoPreviewFragment preview = recordFor(camera, record, 2000);
        // Going back from the preview returns to the same shoot fragment, with the record label
        // reset.
        AppDriver.click(preview.getView().findViewById(com.miratia.media.R.id.video_preview_back));
        assertEquals("录像", record.getText().toString());
        assertTrue(Device.shownIn(camera).getView() == shoot);

        preview = recordFor(camera, record, 3000);
        AppDriver.click(preview.getView().findViewById(com.miratia.media.R.id.tv_submit));
        // Delivers the camera screen's result intent to the questions screen, as the system would
        // on finish.
        AppDriver.returnResult(camera, questions);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_answer_video).getVisibility());
        assertFalse(page.findViewById(R.id.iv_camera_icon).isEnabled());
        VideoRecorderItem shot = (VideoRecorderItem) shadowOf(camera).getResultIntent().getSerializableExtra("INTENT_DATA_FLAG");
        // The recorded length follows from the 3000 ms idle, with up to 100 ms allowed on top.
        assertTrue(shot.time >= 3000 && shot.time < 3100);

        // the answer's video plays in the preview (type 1), with nothing to hand in
        AppDriver.click(page.findViewById(R.id.rl_answer_video));
        Activity video = AppDriver.next(questions);
        View played = Device.shownIn(video).getView();
        assertEquals(View.GONE, played.findViewById(com.miratia.media.R.id.tv_submit).getVisibility());
        ShadowVideoView player = shadowOf((VideoView) played.findViewById(com.miratia.media.R.id.video_view));
        assertEquals(shot.path, player.getVideoPath());
        // The answer plays from the recorded file's path and has already started.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    /** Records for the given time with the camera screen's record button; returns the preview. */
    private static VideoPreviewFragment recordFor(Activity camera, TextView record, long millis) {
        AppDriver.click(record);
        // While recording, the label switches to its stop text; idle advances the clock by millis
        // before the second tap stops the take.
        assertEquals("停止录像", record.getText().toString());
        AppDriver.idle(millis);
        AppDriver.click(record);
        VideoPreviewFragment preview = (VideoPreviewFragment) Device.shownIn(camera);
        // A new take's preview shows its submit button, unlike the view-only previews opened from
        // the challenge.
        assertEquals(View.VISIBLE, preview.getView().findViewById(com.miratia.media.R.id.tv_submit).getVisibility());
        return preview;
    }
}
