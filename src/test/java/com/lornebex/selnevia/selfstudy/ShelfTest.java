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
import com.lornebex.selnevia.activity.selfstudy.CheckPointsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16: the bookshelf, opening a book's checkpoints. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void shelfOpensTheCheckpointsOfABook() {
        Activity main = AppDriver.loginAs("student03", "Study5678");
        click(main.findViewById(R.id.btv_self_study_place));
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() > 0));
        System.out.println(AppDriver.server.log());
        View first = AppDriver.item(grid, 0);
        System.out.println(AppDriver.texts(first));
        click(first);
        Activity points = AppDriver.next(main);
        assertEquals(CheckPointsActivity.class, points.getClass());
        TextView name = points.findViewById(R.id.tv_book_name);
        assertTrue(waitFor(() -> name.getText().toString().contains("共")));
        System.out.println(AppDriver.texts(points.getWindow().getDecorView()));
    }
}
