package com.lornebex.selnevia.selfstudy;

import static com.lornebex.selnevia.AppDriver.click;
import static com.lornebex.selnevia.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J21. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity main = AppDriver.loginAs("student03", "Study5678");
        click(main.findViewById(R.id.btv_self_study_place));
        RecyclerView shelf = main.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> shelf.getAdapter().getItemCount() > 0));
        click(AppDriver.item(shelf, 0));
        Activity points = AppDriver.next(main);
        TextView name = points.findViewById(R.id.tv_book_name);
        assertTrue(waitFor(() -> name.getText().toString().contains("共")));
        click(CheckpointsTest.star(points, 1));
        Activity guide = AppDriver.next(points);
        TextView title = guide.findViewById(R.id.tv_title);
        assertTrue(waitFor(() -> title.getText().length() > 0));
        AppDriver.idle(500);
        System.out.println("GUIDE " + AppDriver.texts(guide.getWindow().getDecorView()));
        click(guide.findViewById(R.id.play));
        android.app.AlertDialog wifi = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("WIFI " + wifi + " " + (wifi == null ? "" : AppDriver.texts(wifi.getWindow().getDecorView())));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(180000, 0));
        click(wifi.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        com.selnevia.frame.util.video.VideoPlayer player = guide.findViewById(R.id.video_player);
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 1080, 607);
        System.out.println("PLAYING " + waitFor(() -> player.state == cn.jzvd.Jzvd.STATE_PLAYING));
        AppDriver.idle(5000);
        android.media.MediaPlayer mp = ((cn.jzvd.JZMediaSystem) player.mediaInterface).mediaPlayer;
        System.out.println("POS " + player.getCurrentPositionWhenPlaying() + " " + Shadows.shadowOf(mp).getState() + " " + Shadows.shadowOf(mp).getCurrentPositionRaw());
        AppDriver.idle(5000);
        System.out.println("POS " + player.getCurrentPositionWhenPlaying() + " " + Shadows.shadowOf(mp).getState() + " " + Shadows.shadowOf(mp).getCurrentPositionRaw());
        click(guide.findViewById(R.id.tv_challenge));
        System.out.println("NEXT " + Shadows.shadowOf(guide).peekNextStartedActivity());
        waitFor(() -> AppDriver.server.log().toString().contains("userVideoProgress"));
        waitFor(() -> false);
        System.out.println("GUIDE2 " + AppDriver.texts(guide.getWindow().getDecorView()));
        System.out.println(AppDriver.server.log());
    }
}
