/*
 * Drives the shelf of a user with two books through opening it, asking for more, pulling to
 * refresh, opening a book's checkpoint map, trying a locked checkpoint and opening the first.
 * Requests are counted in the shared server's log before and after each step, since the log still
 * holds requests from earlier tests.
 */
package com.lornebex.selnevia.selfstudy;

import static com.lornebex.selnevia.AppDriver.click;
import static com.lornebex.selnevia.AppDriver.waitFor;
import static com.lornebex.selnevia.selfstudy.SelfStudy.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.selfstudy.TestGuideActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selnevia.frame.data.bean.CheckPointTransBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** The bookshelf grid, its paging and refresh, and a book's checkpoints. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    /**
     * The shelf asks for pages of 27 books; this exact line is the request for the first.
     */
    private static final String PAGE_1 = "GET /rest/selnevia/bookshelf?indexPage=1&pageSize=27";

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void shelfPagesRefreshesAndOpensABooksCheckpoints() {
        Activity main = AppDriver.loginAs("student03", "Study5678");
        int before = requests(PAGE_1);
        RecyclerView grid = SelfStudy.shelf(main);
        // Opening the tab makes exactly one first-page request.
        assertEquals(before + 1, requests(PAGE_1));
        assertEquals(2, grid.getAdapter().getItemCount());
        List<String> book = AppDriver.texts(AppDriver.row(grid, "夏洛的网"));
        assertEquals(List.of("夏洛的网", "0%"), book);

        // The one page is the last: pulling up asks for no second page; pulling down reloads.
        SmartRefreshLayout refresh = SelfStudy.shelfView(main).findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        AppDriver.idle(2000);
        // After two seconds no request for a second page exists at all.
        assertEquals(0, requests("bookshelf?indexPage=2"));
        assertTrue(refresh.autoRefresh());
        AppDriver.idle(2000);
        // The refresh repeats the first-page request, one more than the first load, and the grid
        // still holds two books.
        assertTrue(waitFor(() -> requests(PAGE_1) == before + 2 && grid.getAdapter().getItemCount() == 2));

        Activity points = SelfStudy.checkpoints(main, "小王子");
        assertEquals(List.of("第 1 关", "第 2 关", "小王子（共2关）", "剩余挑战次数：3次"),
                AppDriver.texts(points.getWindow().getDecorView()));

        // The second checkpoint is still locked.
        click(SelfStudy.star(points, 2));
        assertEquals("还未解锁关卡，请继续努力", AppDriver.lastToast());
        assertNull(Shadows.shadowOf(points).peekNextStartedActivity());

        click(SelfStudy.star(points, 1));
        Intent guide = Shadows.shadowOf(points).getNextStartedActivity();
        assertEquals(TestGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide gets checkpoint 1 of 2 and its resource id in the serialized TRANS extra.
        CheckPointTransBean trans = (CheckPointTransBean) guide.getSerializableExtra("TRANS");
        assertEquals("b1-l1", trans.resourceId);
        assertEquals(1, trans.currentPointIndex);
        assertEquals(2, trans.totalPoints);
        // The default true means the check only passes when HAD_PASS is set to false.
        assertFalse(guide.getBooleanExtra("HAD_PASS", true));
    }
}
