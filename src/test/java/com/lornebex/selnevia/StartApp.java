/*
 * Launches the app from its launcher intent with the stub server. It then follows each screen the
 * current one starts, letting the main looper's clock run on between steps. On the guide screen it
 * jumps to the last page and taps the visible go button. It prints the class and visible texts of
 * the first screen, the guide and the last screen. When no further screen is started, it draws the
 * last screen into a PNG under target/screenshots.
 */
package com.lornebex.selnevia;

import static com.lornebex.selnevia.AppDriver.idle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): runs the app from its launcher activity with the stand-in
 * server, lets the splash's timers run, goes through the first-use guide as a user does, and
 * prints each screen reached with its visible texts; the last one is saved as
 * target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void start() throws IOException {
        AppDriver.grantPermissions();
        Activity screen = AppDriver.launch();
        show(screen);
        // Three seconds of looper time let the splash screen's timers fire, so the first screen
        // has started the next one before the loop asks for it.
        idle(3000);
        Activity next;
        // next returns null once a screen has started nothing, which ends the walk at the screen
        // the app settles on.
        while ((next = AppDriver.next(screen)) != null) {
            screen = next;
            if (screen.getClass().getSimpleName().equals("GuideActivity")) {
                show(screen);
                ViewPager pager = screen.findViewById(R.id.view_pager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                idle(500);
                View go = null;
                for (int i = 0; i < pager.getChildCount(); i++) {
                    // Each laid-out page is searched for its go button, and the one that is
                    // visible is kept.
                    View b = pager.getChildAt(i).findViewById(R.id.iv_btn_go);
                    if (b.getVisibility() == View.VISIBLE) {
                        go = b;
                    }
                }
                go.performClick();
            }
            idle(500);
        }
        show(screen);
        File png = new File("target/screenshots/start.png");
        png.getParentFile().mkdirs();
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void show(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("  texts: " + AppDriver.texts(screen.getWindow().getDecorView()));
    }
}
