/*
 * Drives the research-study screens end to end under Robolectric. It logs in, launches the list
 * screen directly from an explicit Intent, checks each tab's rows once they load, switches tabs,
 * opens a row's detail screen and taps its submit button to reach a web page. The helper shownList
 * finds which tab fragment is visible and returns its RecyclerView, and text reads a trimmed
 * TextView label. Both helpers assume the screen is already laid out. The server must be started
 * before any test runs, because login goes through it and the expected web page URL is built from
 * its address.
 */
package com.lornebex.selnevia.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.common.WebActivity;
import com.lornebex.selnevia.activity.homepage.ResearchStudyInfoActivity;
import com.lornebex.selnevia.activity.homepage.ResearchStudyListActivity;
import com.lornebex.selnevia.fragment.homepage.DeepResearchStudyFragment;
import com.lornebex.selnevia.fragment.homepage.EasyResearchStudyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Research studies. Nothing in the app opens the list, so after the app's start it runs from
 * its Intent, as the manifest allows.
 */
@RunWith(RobolectricTestRunner.class)
public class ResearchStudyTest {

    /**
     * Runs once before any test in the class, because every AppDriver call below and the final URL
     * check depend on the started server.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /** The list of the tab the user sees. */
    private static RecyclerView shownList(Activity list, Class<?> tab) {
        // Takes the first fragment that has a view and is not hidden as the visible tab, so the
        // other tab's fragment may still be attached while hidden.
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && !f.isHidden()) {
                // Fails at once if the visible fragment is not the expected tab class, instead of
                // returning the wrong tab's list.
                assertEquals(tab, f.getClass());
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Reached when no fragment has a view or every one is hidden, for example before the
        // activity has added its tabs.
        throw new AssertionError("no tab shown");
    }

    private static String text(Activity a, int id) {
        // Trims the text so that padding spaces in a label do not break exact comparisons such as
        // the price.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void listTabsDetailAndItsSubmitOpeningTheWebPage() {
        Activity main = AppDriver.loginAs("student01", "Study1234");
        // The list is started from an Intent built on the logged-in main activity, so it runs with
        // the stored user.
        Activity list = AppDriver.start(new Intent(main, ResearchStudyListActivity.class));
        RecyclerView easy = shownList(list, EasyResearchStudyFragment.class);
        // Rows arrive asynchronously, so the test polls until exactly two children are bound
        // before reading the first one.
        assertTrue(AppDriver.waitFor(() -> easy.getChildCount() == 2));
        assertEquals("故宫文化研学", ((TextView) easy.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        // Tapping the deep tab's header must make the deep fragment the visible one, otherwise
        // shownList fails its class check.
        AppDriver.click(list.findViewById(R.id.rl_deep_research_study));
        RecyclerView deep = shownList(list, DeepResearchStudyFragment.class);
        assertTrue(AppDriver.waitFor(() -> deep.getChildCount() == 1));
        assertEquals("敦煌深度研学", ((TextView) deep.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        AppDriver.click(list.findViewById(R.id.rl_easy_research_study));
        // Switching back must yield the same RecyclerView instance, which shows the easy fragment
        // was hidden and shown again rather than recreated.
        assertEquals(easy, shownList(list, EasyResearchStudyFragment.class));

        AppDriver.click(easy.getChildAt(0));
        Activity info = AppDriver.next(list);
        assertEquals(ResearchStudyInfoActivity.class, info.getClass());
        // The tapped first row passes its id, st1, to the detail screen as the ID extra.
        assertEquals("st1", info.getIntent().getStringExtra("ID"));
        // Waits until the teacher field is filled and the state layout no longer shows its loading
        // text, so the checks below read loaded data.
        assertTrue(AppDriver.waitFor(() -> text(info, R.id.tv_teacher).length() > 0
                && !AppDriver.texts(info.findViewById(R.id.state_layout)).contains("加载中…")));
        // This item shows its video player frame, and its cover image is hidden.
        assertEquals(View.VISIBLE, info.findViewById(R.id.fl_video_player).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.riv_cover).getVisibility());
        assertEquals("刘老师", text(info, R.id.tv_teacher));
        assertEquals("1280元/人", text(info, R.id.tv_money));
        // The schedule section starts hidden; tapping its header hides the info section and shows
        // the day-by-day schedule text.
        assertEquals(View.GONE, info.findViewById(R.id.ll_schedule).getVisibility());
        AppDriver.click(info.findViewById(R.id.rl_schedule));
        assertEquals(View.GONE, info.findViewById(R.id.ll_info).getVisibility());
        assertTrue(text(info, R.id.tv_schedule_info).contains("第二天 珍宝馆"));

        // A quick double tap on the submit opens one web page.
        AppDriver.click(info.findViewById(R.id.tv_submit));
        // performClick goes straight to the view right after the first tap, just as a fast double
        // tap would.
        info.findViewById(R.id.tv_submit).performClick();
        Activity web = AppDriver.next(info);
        // A null from the second next() shows that the double tap started only one activity.
        assertNull(AppDriver.next(info));
        assertEquals(WebActivity.class, web.getClass());
        // The expected URL is the server's address followed by the apply page path.
        assertEquals(AppDriver.server.getUrl() + "/static/study-apply.html", web.getIntent().getStringExtra("URL"));
    }
}
