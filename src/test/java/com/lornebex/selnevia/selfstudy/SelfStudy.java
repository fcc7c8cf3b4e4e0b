package com.lornebex.selnevia.selfstudy;

import static com.lornebex.selnevia.AppDriver.click;
import static com.lornebex.selnevia.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.MainActivity;
import com.lornebex.selnevia.activity.selfstudy.BookListActivity;
import com.lornebex.selnevia.activity.selfstudy.TestBookInfoActivity;

/** Steps through the self-study screens shared by this package's tests. */
final class SelfStudy {

    private SelfStudy() {
    }

    /** Taps the self-study tab of the main screen and waits for the shelf's books. */
    static RecyclerView shelf(Activity main) {
        click(main.findViewById(R.id.btv_self_study_place));
        RecyclerView grid = shelfView(main).findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() > 0));
        return grid;
    }

    /** The self-study tab's view (the other tabs have views with the same ids). */
    static View shelfView(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(MainActivity.SELFSTUDYPLACE).getView();
    }

    /** Taps the book on the shelf and waits for its checkpoints. */
    static Activity checkpoints(Activity main, String book) {
        click(AppDriver.row(shelf(main), book));
        Activity points = AppDriver.next(main);
        TextView title = points.findViewById(R.id.tv_book_name);
        assertTrue(waitFor(() -> title.getText().toString().startsWith(book + "（")));
        return points;
    }

    /** From the shelf's add button to the list of all books. */
    static Activity allBooks(Activity main) {
        SelfStudy.shelf(main);
        click(SelfStudy.shelfView(main).findViewById(R.id.iv_add));
        Activity list = AppDriver.next(main);
        assertEquals(BookListActivity.class, list.getClass());
        RecyclerView books = list.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> books.getAdapter().getItemCount() > 0));
        return list;
    }

    /** Taps a book of the list and waits for its detail. */
    static Activity detail(Activity list, String book) {
        click(AppDriver.row(list.findViewById(R.id.recyclerView), book));
        Activity info = AppDriver.next(list);
        assertEquals(TestBookInfoActivity.class, info.getClass());
        TextView name = info.findViewById(R.id.tv_book_name);
        assertTrue(waitFor(() -> name.getText().toString().equals(book)));
        return info;
    }

    /** The star of the n-th checkpoint ("第 n 关") on the checkpoint map. */
    static View star(Activity points, int n) {
        ViewGroup map = points.findViewById(R.id.check_point_layout);
        for (int i = 0; i < map.getChildCount(); i++) {
            TextView label = map.getChildAt(i).findViewById(R.id.tv_check_point_num);
            if (label != null && label.getText().toString().equals("第 " + n + " 关")) {
                return map.getChildAt(i);
            }
        }
        throw new AssertionError("no checkpoint " + n);
    }

    /** Waits out the app's click guard (it measures real time) before the same button again. */
    static void waitClickGuard(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Whether the server received a request whose line contains the text. */
    static boolean requested(String text) {
        for (String line : AppDriver.server.log()) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** How many requests' lines contain the text. */
    static int requests(String text) {
        int n = 0;
        for (String line : AppDriver.server.log()) {
            if (line.contains(text)) {
                n++;
            }
        }
        return n;
    }
}
