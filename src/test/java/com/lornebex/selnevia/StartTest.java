/*
 * Tests where the app goes from its splash screen on start. startAndWait grants permissions,
 * launches the splash and checks that nothing has opened after one second of idling but something
 * has after three. The tests then check the next screen: the three-page guide on first use, then
 * login. If the app has been used before, it goes to login, or to main once logged in. Denied
 * permissions show a toast and the app still routes.
 */
package com.lornebex.selnevia;

import static com.lornebex.selnevia.AppDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lornebex.selnevia.activity.MainActivity;
import com.lornebex.selnevia.activity.login.GuideActivity;
import com.lornebex.selnevia.activity.login.LoginActivity;
import com.selnevia.frame.tool.SpTool;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Start and routing, and the first-use guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * One stub server serves every test in the class, so it is started once before any of them.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /**
     * The granted permissions mean no permission request holds up the splash, so the only wait is
     * the splash's own delay. The first idle must start nothing and the second must start the next
     * screen.
     */
    private static Activity startAndWait() {
        AppDriver.grantPermissions();
        Activity splash = AppDriver.launch();
        idle(1000);
        assertEquals("no route before the 2 s", null, Shadows.shadowOf(splash).peekNextStartedActivity());
        idle(2000);
        return AppDriver.next(splash);
    }

    @Test
    public void firstUseGoesThroughTheGuideToLogin() {
        Activity guide = startAndWait();
        assertEquals(GuideActivity.class, guide.getClass());
        // By the time the guide is shown, the first-use flag has already been cleared.
        assertFalse(SpTool.isFirstUse());

        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        View go = null;
        // Paging through without animation ends on the last page, so its view is among the pager's
        // children searched below.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            idle(100);
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.iv_btn_go);
            if (b.getVisibility() == View.VISIBLE) {
                // The go button may be visible on only one child, or this fails on the second one
                // found.
                assertEquals("only the last page has go", null, go);
                go = b;
            }
        }
        go.performClick();
        assertEquals(LoginActivity.class, AppDriver.next(guide).getClass());
    }

    @Test
    public void laterStartsGoToLoginOrMain() {
        // With the has-used flag set, the start skips the guide.
        SpTool.setHasUsed();
        assertEquals(LoginActivity.class, startAndWait().getClass());

        // A second start in the same test, now with the login flag set, routes to main instead of
        // login.
        SpTool.setLogin(true);
        assertEquals(MainActivity.class, startAndWait().getClass());
    }

    @Test
    public void deniedPermissionsToastAndStillRoute() {
        // Permissions are not granted here, so the launch makes a request. The test answers it
        // with PERMISSION_DENIED for every permission asked.
        Activity splash = AppDriver.launch();
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(splash).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals("需要必须的权限", AppDriver.lastToast());
        // Three seconds covers the splash delay. Because this is a first use, the route is the
        // guide.
        idle(3000);
        assertEquals(GuideActivity.class, AppDriver.next(splash).getClass());
    }
}
