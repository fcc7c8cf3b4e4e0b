/*
 * Tests the main screen under Robolectric, starting from login: tab switching and the community
 * badge, rebuilding the screen, the home feed's share and trends paging, and the screens opened
 * from the banners, grid and search. shownTab finds the one visible tab fragment and fails the
 * test if two are visible at once. log filters the server's request log by substring, and callers
 * compare its size before and after an action. courseNoticeTotal asks the server for the notice
 * total without going through the UI, so the badge can be checked against it.
 */
package com.lornebex.selnevia.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.common.WebActivity;
import com.lornebex.selnevia.activity.homepage.CampInfoActivity;
import com.lornebex.selnevia.activity.homepage.CampListActivity;
import com.lornebex.selnevia.activity.selfstudy.BookListActivity;
import com.lornebex.selnevia.activity.selfstudy.SearchActivity;
import com.lornebex.selnevia.activity.selfstudy.TestBookInfoActivity;
import com.lornebex.selnevia.fragment.CommunityFragment;
import com.lornebex.selnevia.fragment.CourseFragment;
import com.lornebex.selnevia.fragment.HomePageFragment;
import com.lornebex.selnevia.fragment.MineFragment;
import com.lornebex.selnevia.fragment.SelfStudyPlaceFragment;
import com.selnevia.frame.config.UserConfig;
import com.selnevia.frame.util.eventbus.EventBusManger;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Main tabs, home feed, home navigation, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test in the class, so every test shares the one server and its log.
        AppDriver.startServer();
    }

    /** The tab fragment the user sees. */
    private static Fragment shownTab(Activity main) {
        // A fragment counts as shown when it has a view and is not hidden. The assertNull fails on
        // a second such fragment, and the method returns null when none qualifies.
        Fragment shown = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && !f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    /**
     * Returns the matching lines rather than a count; callers use size to compare before and after
     * an action.
     */
    private static List<String> log(String path) {
        List<String> out = new ArrayList<>();
        for (String line : AppDriver.server.log()) {
            if (line.contains(path)) {
                out.add(line);
            }
        }
        return out;
    }

    /** paging.total of the logged-in user's course notices, asked of the server directly. */
    private static int courseNoticeTotal() throws Exception {
        // Sends the current user's token as Authorization, so it must run after loginAs. It reads
        // data.paging.total from the JSON reply.
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server.getUrl()
                + "/rest/selnevia/courseReminder?indexPage=0&pageSize=0").openConnection();
        c.setRequestProperty("Authorization", UserConfig.getInstance().getUserToken());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonObject("paging").get("total").getAsInt();
        }
    }

    @Test
    public void tabsSwitchAndTheCommunityBadgeCountsCourseNotices() throws Exception {
        Activity main = AppDriver.loginAs("student01", "Study1234");
        // The badge is ready when its view holds two texts: the tab label and the count.
        assertTrue(AppDriver.waitFor(() -> AppDriver.texts(main.findViewById(R.id.btv_community)).size() == 2));
        int total = courseNoticeTotal();
        assertTrue(total > 0);
        assertEquals(List.of("社群", String.valueOf(total)), AppDriver.texts(main.findViewById(R.id.btv_community)));
        assertTrue(shownTab(main) instanceof HomePageFragment);

        // The user taps the tab already open: it stays, and nothing is added.
        int fragments = ((FragmentActivity) main).getSupportFragmentManager().getFragments().size();
        AppDriver.click(main.findViewById(R.id.btv_homepage));
        assertTrue(shownTab(main) instanceof HomePageFragment);
        assertEquals(fragments, ((FragmentActivity) main).getSupportFragmentManager().getFragments().size());

        AppDriver.click(main.findViewById(R.id.btv_self_study_place));
        assertTrue(shownTab(main) instanceof SelfStudyPlaceFragment);
        AppDriver.click(main.findViewById(R.id.rl_course));
        assertTrue(shownTab(main) instanceof CourseFragment);
        assertTrue(AppDriver.texts(shownTab(main).getView()).contains("研发中，敬请期待！"));
        AppDriver.click(main.findViewById(R.id.btv_community));
        assertTrue(shownTab(main) instanceof CommunityFragment);
        AppDriver.click(main.findViewById(R.id.btv_mine));
        assertTrue(shownTab(main) instanceof MineFragment);

        // The two event-bus posts each switch tabs: the pay-success event to self-study and the
        // completed-question event to community. idle lets each post be handled before the check.
        EventBusManger.paySuccessToBookshelf();
        AppDriver.idle(10);
        assertTrue(shownTab(main) instanceof SelfStudyPlaceFragment);
        EventBusManger.completeCommunityQuestion();
        AppDriver.idle(10);
        assertTrue(shownTab(main) instanceof CommunityFragment);
    }

    @Test
    public void recreatedOnTheMineTabShowsOneTab() {
        Activity main = AppDriver.loginAs("student01", "Study1234");
        AppDriver.click(main.findViewById(R.id.btv_mine));
        assertTrue(shownTab(main) instanceof MineFragment);
        // The screen recreated (the phone turned) opens on the home tab again, with the restored
        // mine tab hidden, not laid over it.
        Activity again = AppDriver.recreate(main);
        assertTrue(String.valueOf(shownTab(again)), shownTab(again) instanceof HomePageFragment);
    }

    @Test
    public void feedShowsBannersAShareAndTrendsPagingBackToPageOne() {
        // All three counts are read before login because login itself loads the feed.
        int shares = log("/getBookShare").size();
        int firstPages = log("getCommunityTrends?indexPage=1&pageSize=3").size();
        int secondPages = log("getCommunityTrends?indexPage=2&pageSize=3").size();
        Activity main = AppDriver.loginAs("student01", "Study1234");
        RecyclerView trends = main.findViewById(R.id.recycler_view_community_notice);
        TextView shareName = main.findViewById(R.id.tv_community_name);
        // The feed is ready when it shows three trend rows, a share name and no loading text in
        // fl_content.
        assertTrue(AppDriver.waitFor(() -> trends.getChildCount() == 3 && shareName.length() > 0
                && !AppDriver.texts(main.findViewById(R.id.fl_content)).contains("加载中…")));
        ViewPager banner = main.findViewById(R.id.view_pager);
        assertEquals(3, banner.getChildCount());
        String firstShare = shareName.getText().toString();
        // The share time is four-digit year, month and day joined by dots, then two spaces and
        // hours:minutes.
        assertTrue(((TextView) main.findViewById(R.id.tv_time)).getText().toString()
                .matches("\\d{4}\\.\\d{2}\\.\\d{2}  \\d{2}:\\d{2}"));
        assertTrue(((TextView) trends.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()
                .startsWith("小王子读书社群"));

        AppDriver.click(main.findViewById(R.id.ll_get_new_share));
        assertTrue(AppDriver.waitFor(() -> !shareName.getText().toString().equals(firstShare)));
        // shares + 2 counts the first load plus the one tap on the share button.
        assertEquals(shares + 2, log("/getBookShare").size());

        // A quick double tap on "换一换" pages on once.
        AppDriver.click(main.findViewById(R.id.ll_get_new_news));
        main.findViewById(R.id.ll_get_new_news).performClick();
        // Page 2 holds a single trend, and only one page-2 request was logged for the two taps.
        assertTrue(AppDriver.waitFor(() -> trends.getChildCount() == 1));
        assertEquals(secondPages + 1, log("getCommunityTrends?indexPage=2&pageSize=3").size());
        assertTrue(((TextView) trends.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()
                .startsWith("西游记寒假营"));

        // Page 2 was the last: the next tap starts again at page 1.
        AppDriver.click(main.findViewById(R.id.ll_get_new_news));
        assertTrue(AppDriver.waitFor(() -> trends.getChildCount() == 3));
        // firstPages + 2 counts the first load plus this restart at page 1.
        assertEquals(firstPages + 2, log("getCommunityTrends?indexPage=1&pageSize=3").size());
    }

    @Test
    public void bannersGridAndSearchOpenTheirScreens() {
        Activity main = AppDriver.loginAs("student01", "Study1234");
        ViewPager banner = main.findViewById(R.id.view_pager);
        assertTrue(AppDriver.waitFor(() -> banner.getChildCount() == 3));

        // Keyed by the class of the screen each banner opens, so each lookup below fails if no
        // banner opened that screen.
        Map<Class<?>, Intent> opened = new HashMap<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            AppDriver.click(banner.getChildAt(i).findViewById(R.id.iv_banner_image));
            // getNextStartedActivity takes the intent from the main screen's started-activity
            // queue; AppDriver.start then launches it so its class can be read.
            Intent intent = shadowOf(main).getNextStartedActivity();
            opened.put(AppDriver.start(intent).getClass(), intent);
        }
        assertEquals("b2", opened.get(TestBookInfoActivity.class).getStringExtra("ID"));
        assertEquals("c3", opened.get(CampInfoActivity.class).getStringExtra("ID"));
        // The web banner's URL is built from the test server's own address.
        assertEquals(AppDriver.server.getUrl() + "/static/activity.html",
                opened.get(WebActivity.class).getStringExtra("URL"));

        RecyclerView grid = main.findViewById(R.id.recycler_view_homepage_function);
        assertEquals("自读书目", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // Grid cell 0 opens the book list; cell 1 opens the camp list.
        AppDriver.click(grid.getChildAt(0));
        assertEquals(BookListActivity.class, AppDriver.next(main).getClass());
        // A quick double tap on "阅读营地" opens one camp list.
        AppDriver.click(grid.getChildAt(1));
        grid.getChildAt(1).performClick();
        Activity camps = AppDriver.next(main);
        assertEquals(CampListActivity.class, camps.getClass());
        assertNull(AppDriver.next(main));
        assertEquals("阅读营地", ((TextView) camps.findViewById(R.id.tv_title)).getText().toString());

        // The search box opens the search screen.
        AppDriver.click(main.findViewById(R.id.fl_search));
        assertEquals(SearchActivity.class, AppDriver.next(main).getClass());
    }
}
