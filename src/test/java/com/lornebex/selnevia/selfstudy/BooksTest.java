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

/** J17 and J18. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void explore() {
        Activity main = AppDriver.loginAs("student01", "Study1234");
        click(main.findViewById(R.id.btv_self_study_place));
        AppDriver.idle(500);
        
        System.out.println("SHELF " + AppDriver.texts(main.findViewById(R.id.state_layout)));
        click(main.findViewById(R.id.iv_add));
        Activity list = AppDriver.next(main);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 0));
        System.out.println("LIST " + AppDriver.texts(AppDriver.item(rv, 0)) + rv.getAdapter().getItemCount());
        click(list.findViewById(R.id.iv_search));
        Activity search = AppDriver.next(list);
        RecyclerView grid = search.findViewById(R.id.recycler_view_grid);
        RecyclerView hot = search.findViewById(R.id.recycler_view_list);
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() > 0));
        System.out.println("HOT " + grid.getAdapter().getItemCount() + " " + hot.getAdapter().getItemCount() + AppDriver.texts(AppDriver.item(hot, 0)));
        click(search.findViewById(R.id.tv_search));
        System.out.println("TOAST " + AppDriver.lastToast());
        ((TextView) search.findViewById(R.id.et_search)).setText("西游");
        click(search.findViewById(R.id.tv_search));
        Activity result = AppDriver.next(search);
        RecyclerView rr = result.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rr.getAdapter().getItemCount() > 0));
        View row = AppDriver.item(rr, 0);
        CharSequence name = ((TextView) row.findViewById(R.id.tv_name)).getText();
        System.out.println("RESULT " + name.getClass() + " " + name);
        click(row);
        Activity info = AppDriver.next(result);
        TextView title = info.findViewById(R.id.tv_book_name);
        assertTrue(waitFor(() -> title.getText().length() > 0));
        System.out.println("INFO " + AppDriver.texts(info.getWindow().getDecorView()));
    }

    @Test
    public void explore18() {
        Activity main = AppDriver.loginAs("student04", "Study0004");
        click(main.findViewById(R.id.btv_self_study_place));
        RecyclerView shelf = main.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> shelf.getAdapter().getItemCount() > 0));
        click(main.findViewById(R.id.iv_add));
        Activity list = AppDriver.next(main);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 0));
        click(AppDriver.item(rv, 2));
        Activity info = AppDriver.next(list);
        TextView title = info.findViewById(R.id.tv_book_name);
        assertTrue(waitFor(() -> title.getText().length() > 2));
        System.out.println("INFO " + AppDriver.texts(info.getWindow().getDecorView()));
        click(info.findViewById(R.id.tv_join));
        assertTrue(waitFor(() -> info.findViewById(R.id.tv_had_join).getVisibility() == View.VISIBLE));
        System.out.println("RES " + org.robolectric.Shadows.shadowOf(info).getResultCode());
        assertTrue(waitFor(() -> shelf.getAdapter().getItemCount() == 2));
        System.out.println("SHELF " + AppDriver.texts(AppDriver.item(shelf, 0)));
        System.out.println(AppDriver.server.log());
    }
}
