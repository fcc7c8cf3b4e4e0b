/*
 * Drives the written-answer page of a challenge and the profile avatar through the app's real
 * screens. Each outgoing activity request is answered with a crafted result Intent, so the app's
 * own picker, camera and crop handling run without the system apps. The photo test fills the
 * three-image limit from the album, then frees a slot and fills it from the in-app camera. The
 * video test checks a cancelled pick and the one-video limit, and the avatar test follows capture,
 * crop and upload. pick, media and photo build the album files and the ClipData results the
 * pickers return.
 */
package com.lornebex.selnevia.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.adapter.AnswerImageAdapter;
import com.miratia.imgselector.Selector;
import com.miratia.media.video.bean.PhotoRecorderItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Pictures and videos picked from the phone's album for the challenge's written answers, and
 * the avatar taken with the camera app and cropped (the avatar from the album is in
 * mine/ProfileTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PickTest {

    /**
     * The server is started once for the whole class; the per-test reset below puts its data back
     * without restarting it.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /**
     * Runs before every test, so uploads and answers left by an earlier test never change what the
     * next one sees on the challenge screens.
     */
    @Before
    public void seed() {
        AppDriver.server.reset();
    }

    @Test
    public void picksPhotosFromTheAlbumUpToThree() throws IOException {
        // The fox lesson is opened as student03, and its written question takes photos, so the
        // album asks for images.
        FragmentActivity questions = Challenge.openWrittenQuestions(Challenge.FOX);
        View page = Challenge.shown(questions).getView();
        AppDriver.click(page.findViewById(R.id.ll_album));
        // one too many picked in the system's picker: the first three are kept
        Intent picker = AppDriver.answerRequest(questions, Activity.RESULT_OK,
                pick(photo("a.jpg"), photo("b.jpg"), photo("c.jpg"), photo("d.jpg")));
        // The app asks for content through ACTION_GET_CONTENT rather than ACTION_PICK, with an
        // image MIME type.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        assertEquals("最多只能选择3个文件", ShadowToast.getTextOfLatestToast());
        RecyclerView images = page.findViewById(R.id.recyclerView);
        // Four Uris came back in the ClipData and only three rows were added, matching the toast
        // above.
        assertEquals(3, images.getAdapter().getItemCount());
        // Once three images are held, the album icon is disabled; the next tap only toasts, and
        // peekNextStartedActivity returning null shows that no second picker was launched.
        assertFalse(page.findViewById(R.id.iv_album_icon).isEnabled());
        AppDriver.click(page.findViewById(R.id.ll_album));
        assertEquals("最多添加3张图片", AppDriver.lastToast());
        assertNull(shadowOf(questions).peekNextStartedActivity());

        // a picked photo opens in the preview (type 11), with nothing to hand in
        AppDriver.click(images.getChildAt(0));
        // The preview is a separate activity, and its content lives in its shown fragment rather
        // than in the activity layout.
        Activity preview = AppDriver.next(questions);
        View photo = Device.shownIn(preview).getView();
        // The submit button is hidden here because a photo opened from an existing answer has
        // nothing new to hand in.
        assertEquals(View.GONE, photo.findViewById(com.miratia.media.R.id.tv_submit).getVisibility());
        AppDriver.click(photo.findViewById(com.miratia.media.R.id.iv_photo_preview_back));
        assertTrue(preview.isFinishing());

        // one taken away, the camera takes its place
        Device.backCamera();
        // backCamera runs before the camera screen opens, so the camera library finds a back
        // camera and a 480p profile. Deleting the third row leaves two, which is what re-enables
        // the camera entry.
        AppDriver.click(images.getChildAt(2).findViewById(R.id.iv_delete));
        assertEquals(2, images.getAdapter().getItemCount());
        AppDriver.click(page.findViewById(R.id.ll_camera));
        Activity camera = AppDriver.next(questions);
        View shoot = Device.shownIn(camera).getView();
        // The shoot button is driven only after the surface callbacks have run, as the display
        // would run them. tv_record_video being GONE shows that the camera opened in photo-only
        // mode.
        Device.surfaceCreated(shoot.findViewById(com.miratia.media.R.id.surface_view));
        assertEquals(View.GONE, shoot.findViewById(com.miratia.media.R.id.tv_record_video).getVisibility());
        AppDriver.click(shoot.findViewById(com.miratia.media.R.id.tv_shoot_photo));
        View shot = Device.shownIn(camera).getView();
        AppDriver.click(shot.findViewById(com.miratia.media.R.id.tv_submit));
        // Delivers the camera activity's result back to the challenge screen, as the system would
        // when the camera screen finishes.
        AppDriver.returnResult(camera, questions);
        // The taken photo travels as a PhotoRecorderItem extra under INTENT_DATA_FLAG. Its name
        // carries a millisecond-style number, hence the digit pattern.
        PhotoRecorderItem taken = (PhotoRecorderItem) shadowOf(camera).getResultIntent().getSerializableExtra("INTENT_DATA_FLAG");
        assertTrue(taken.name.matches("android_photo_u-s3_\\d+\\.jpg"));
        // The new photo fills slot 2, the one the delete freed, so the list is full again and both
        // entries lock.
        assertEquals(taken.path, ((AnswerImageAdapter) images.getAdapter()).getPathList().get(2));
        assertFalse(page.findViewById(R.id.iv_camera_icon).isEnabled());
        AppDriver.click(page.findViewById(R.id.ll_camera));
        assertEquals("最多添加3张图片", AppDriver.lastToast());
    }

    @Test
    public void picksAVideoAnswerFromTheAlbum() throws IOException {
        // The pig lesson is opened as student01, and its written answer is a single video.
        FragmentActivity questions = Challenge.openWrittenQuestions(Challenge.WILBUR);
        View page = Challenge.shown(questions).getView();
        // the picker left without a pick: no answer yet
        AppDriver.click(page.findViewById(R.id.ll_album));
        // A cancelled result with null data must leave the page unchanged: the picker asked for
        // video, and no video answer row appeared.
        Intent picker = AppDriver.answerRequest(questions, Activity.RESULT_CANCELED, null);
        assertEquals("video/*", picker.getType());
        assertEquals(View.GONE, page.findViewById(R.id.rl_answer_video).getVisibility());

        AppDriver.click(page.findViewById(R.id.ll_album));
        // The file needs only a few bytes, because the page just shows and previews it.
        Uri video = media("wilbur.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // After a valid pick the video row becomes visible, and the album locks at one video.
        AppDriver.answerRequest(questions, Activity.RESULT_OK, pick(video));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_answer_video).getVisibility());
        assertFalse(page.findViewById(R.id.iv_album_icon).isEnabled());
        AppDriver.click(page.findViewById(R.id.ll_album));
        assertEquals("最多添加1个视频", AppDriver.lastToast());

        // the picked video plays in the preview
        AppDriver.click(page.findViewById(R.id.rl_answer_video));
        // The preview plays the picked file directly: its VideoView path equals the file Uri's
        // path.
        View played = Device.shownIn(AppDriver.next(questions)).getView();
        assertEquals(video.getPath(), shadowOf((VideoView) played.findViewById(com.miratia.media.R.id.video_view)).getVideoPath());
    }

    @Test
    public void takesTheAvatarWithTheCameraAndCropsIt() throws IOException {
        // A new student is used so the avatar state does not depend on other tests. No reset runs
        // between this class's tests and the shared server.
        AppDriver.server.addStudent("camera01", "Camera123", "13900000111");
        Activity main = AppDriver.loginAs("camera01", "Camera123");
        AppDriver.click(main.findViewById(R.id.btv_mine));
        // The tab loads the profile asynchronously; the account name appearing marks the end of
        // that load.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(main.getWindow().getDecorView()).contains("camera01")));
        AppDriver.click(main.findViewById(R.id.ll_personal_info));
        Activity info = AppDriver.next(main);
        View avatar = info.findViewById(R.id.ll_avatar);

        // the camera app closed without a photo: nothing to crop
        AppDriver.click(avatar);
        AppDriver.click(Challenge.dialog().findViewById(R.id.tv_camera));
        // With a cancelled capture nothing further starts, so no crop is requested.
        Intent capture = AppDriver.answerRequest(info, Activity.RESULT_CANCELED, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNull(shadowOf(info).peekNextStartedActivity());

        AppDriver.click(avatar);
        AppDriver.click(Challenge.dialog().findViewById(R.id.tv_camera));
        // The app hands the camera app an output Uri under the image selector's FileProvider
        // authority, not a file Uri.
        Uri photo = shadowOf(info).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(Selector.PROVIDER_AUTHORITY, photo.getAuthority());
        // the camera app writes its photo through the Uri it was given
        try (OutputStream out = info.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with null data works, because the app reads the photo from the Uri it supplied
        // rather than from the result Intent.
        AppDriver.answerRequest(info, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).peekNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request reads the captured photo through the same Uri, and it must grant write
        // permission on its separate output Uri.
        assertEquals(photo, crop.getData());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the crop app may write only through a Uri this app grants it
        assertEquals(Selector.PROVIDER_AUTHORITY, output.getAuthority());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        try (OutputStream out = info.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Counting uploads before the crop result makes get(uploads) below the upload this test
        // caused, however many came earlier.
        int uploads = AppDriver.server.uploads().size();
        AppDriver.answerRequest(info, Activity.RESULT_OK, new Intent());
        // The upload is asynchronous; the avatar PUT appearing in the log marks its completion.
        assertTrue(AppDriver.waitFor(() -> AppDriver.server.log().stream().anyMatch(l -> l.startsWith("PUT /rest/selnevia/updateUserAvatar"))));
        assertTrue(AppDriver.server.uploads().get(uploads).name.endsWith("_avatar.jpg"));
    }

    /**
     * The first Uri seeds the ClipData and each remaining one is added as an item, so four photos
     * give four items. The call needs at least one Uri, since uris[0] is read unconditionally.
     */
    private static Intent pick(Uri... uris) {
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(uris[i]));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    /** A file in the phone's album. */
    private static Uri media(String name, byte[] bytes) throws IOException {
        // Files go into the public DCIM folder, created if absent, and are returned as file Uris,
        // as an album pick would give them.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return Uri.fromFile(file);
    }

    /** A photo in the phone's album. */
    private static Uri photo(String name) throws IOException {
        // Writes a real 40x30 JPEG into the public Pictures folder, so image decoding in the
        // answer list and preview succeeds.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }
}
