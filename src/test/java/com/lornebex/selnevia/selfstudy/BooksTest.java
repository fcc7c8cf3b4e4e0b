/*
 * Checks the self-study book screens under Robolectric against the test server. It covers the
 * all-books list, the hot-books search page with a highlighted keyword in the results, and joining
 * the shelf from a book's detail page. SelfStudy helpers open the list, the detail page and the
 * shelf from the logged-in main activity. The last test uses no UI: it fills a TestBookInfoBean
 * directly and checks which detail button getButtonType picks for each combination of fields.
 */
package com.lornebex.selnevia.selfstudy;

import static com.lornebex.selnevia.AppDriver.click;
import static com.lornebex.selnevia.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.selfstudy.SearchResultActivity;
import com.lornebex.selnevia.activity.selfstudy.TestBookInfoActivity;
import com.selnevia.frame.data.bean.TestBookInfoBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** All books, hot books and search; book detail and joining the shelf. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    /**
     * Starts one server for all tests in the class, before any login.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /**
     * Loops over the adapter's item count rather than the attached child views, fetches each row
     * with AppDriver.item and reads its tv_name.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) AppDriver.item(list, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void allBooksHotBooksAndSearchWithTheKeywordHighlighted() {
        Activity main = AppDriver.loginAs("student01", "Study1234");
        Activity list = SelfStudy.allBooks(main);
        assertEquals("全部书籍", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // The server's four books in the order the list shows them.
        assertEquals(List.of("小王子", "夏洛的网", "草房子", "西游记"), names(list.findViewById(R.id.recyclerView)));

        click(list.findViewById(R.id.iv_search));
        Activity search = AppDriver.next(list);
        RecyclerView grid = search.findViewById(R.id.recycler_view_grid);
        RecyclerView rest = search.findViewById(R.id.recycler_view_list);
        // Waits for the hot books to load before their count is checked.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() > 0));
        // The three most read books head the grid, the rest follow in the numbered list.
        assertEquals(3, grid.getAdapter().getItemCount());
        // The numbered list continues at rank 4 after the three books in the grid, and each row's
        // texts are its rank and then its name.
        assertEquals(List.of("4", "西游记"), AppDriver.texts(AppDriver.item(rest, 0)));

        // Searching with nothing typed.
        click(search.findViewById(R.id.tv_search));
        // With no text typed, the search only toasts.
        assertEquals("请输入搜索的内容", AppDriver.lastToast());
        // Null here proves that no result screen was started by the empty search.
        assertNull(Shadows.shadowOf(search).peekNextStartedActivity());

        ((TextView) search.findViewById(R.id.et_search)).setText("夏洛");
        click(search.findViewById(R.id.tv_search));
        // A search with text closes the search page and then opens the results.
        assertTrue(search.isFinishing());
        Activity results = AppDriver.next(search);
        assertEquals(SearchResultActivity.class, results.getClass());
        RecyclerView found = results.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> found.getAdapter().getItemCount() > 0));
        assertEquals(List.of("夏洛的网"), names(found));
        View row = AppDriver.item(found, 0);
        Spanned name = (Spanned) ((TextView) row.findViewById(R.id.tv_name)).getText();
        // Collects the colour spans over the whole name; exactly one is expected.
        ForegroundColorSpan[] marks = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // The span covers just the typed keyword: in 夏洛的网 it runs from 0 to 2 and spans 夏洛.
        assertEquals("夏洛", name.subSequence(name.getSpanStart(marks[0]), name.getSpanEnd(marks[0])).toString());

        click(row);
        Activity info = AppDriver.next(results);
        assertEquals(TestBookInfoActivity.class, info.getClass());
        // The row passes the book's id under the "ID" extra; b2 is this book's id on the server.
        assertEquals("b2", info.getIntent().getStringExtra("ID"));
    }

    @Test
    public void detailJoinsTheShelfWhichRefreshes() {
        // student04 starts with one book on the shelf.
        Activity main = AppDriver.loginAs("student04", "Study0004");
        Activity list = SelfStudy.allBooks(main);
        // The shelf list is kept from the main activity so that its reload can be checked after
        // the join.
        RecyclerView shelf = SelfStudy.shelfView(main).findViewById(R.id.recyclerView);
        assertEquals(1, shelf.getAdapter().getItemCount());

        // A book whose lessons are not out yet cannot be joined.
        Activity coming = SelfStudy.detail(list, "西游记");
        // 西游记 has no lessons yet, so the coming-soon label replaces the join button.
        assertEquals(View.VISIBLE, coming.findViewById(R.id.tv_to_sale).getVisibility());
        assertEquals(View.GONE, coming.findViewById(R.id.tv_join).getVisibility());
        click(coming.findViewById(R.id.iv_title_back));
        assertTrue(coming.isFinishing());

        Activity info = SelfStudy.detail(list, "草房子");
        // Every text on the detail page, in order, ending with the join button.
        assertEquals(List.of("书目详情", "草房子", "作者：曹文轩", "出版社：江苏少年儿童出版社", "内容简介",
                "油麻地小学里桑桑和伙伴们的六年时光。", "课程简介", "一节课认识秃鹤。", "加入自习室"),
                AppDriver.texts(info.getWindow().getDecorView()));
        click(info.findViewById(R.id.tv_join));
        assertTrue(waitFor(() -> info.findViewById(R.id.tv_had_join).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, info.findViewById(R.id.tv_join).getVisibility());
        // The join posts the book id b3 with the user's id.
        assertTrue(SelfStudy.requested("POST /rest/selnevia/bookshelf {\"bookId\":\"b3\",\"userId\":\"u-s4\"}"));
        // Result code 1 is set on the detail screen once the book is joined.
        assertEquals(1, Shadows.shadowOf(info).getResultCode());
        // The shelf behind reloads and shows the book first.
        assertTrue(waitFor(() -> shelf.getAdapter().getItemCount() == 2));
        // The new book lists ahead of the one already on the shelf.
        assertEquals(List.of("草房子", "夏洛的网"), names(shelf));
    }

    /**
     * Builds a bean with only the five fields these cases vary: price, shelf status, bought, VIP
     * and lesson count. It returns the button type the bean derives from them.
     */
    private static int buttonType(double price, int onShelf, int bought, int vip, int lessons) {
        TestBookInfoBean book = new TestBookInfoBean();
        book.price = price;
        book.status = onShelf;
        book.buyStatus = bought;
        book.vipStatus = vip;
        book.totalBookResourceContents = lessons;
        return book.getButtonType();
    }

    @Test
    public void detailButtonFollowsLessonsShelfPriceBoughtAndVip() {
        // 0 coming soon, 1 join, 2 joined, 3 buy.
        assertEquals(0, buttonType(19.9, 1, 1, 1, 0));
        // Off the shelf, a free book offers join.
        assertEquals(1, buttonType(0, 0, 0, 0, 2));
        assertEquals(2, buttonType(0, 1, 0, 0, 2));
        // A paid book offers buy until it is bought, which shows joined, or the reader is a VIP,
        // which shows join.
        assertEquals(3, buttonType(19.9, 0, 0, 0, 2));
        assertEquals(2, buttonType(19.9, 0, 1, 0, 2));
        assertEquals(1, buttonType(19.9, 0, 0, 1, 2));
        // On the shelf a paid book still to buy shows buy, unless the reader is a VIP.
        assertEquals(3, buttonType(19.9, 1, 0, 0, 2));
        // On the shelf, VIP status or a purchase both show joined.
        assertEquals(2, buttonType(19.9, 1, 0, 1, 2));
        assertEquals(2, buttonType(19.9, 1, 1, 0, 2));
    }
}
