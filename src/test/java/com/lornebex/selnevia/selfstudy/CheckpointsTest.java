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
import com.lornebex.selnevia.dialog.VipVerifyDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** J20. */
@RunWith(RobolectricTestRunner.class)
public class CheckpointsTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    static View star(Activity points, int n) {
        ViewGroup layout = points.findViewById(R.id.check_point_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView num = layout.getChildAt(i).findViewById(R.id.tv_check_point_num);
            if (num != null && num.getText().toString().equals("第 " + n + " 关")) return layout.getChildAt(i);
        }
        throw new AssertionError("no star " + n);
    }

    @Test
    public void explore() {
        Activity main = AppDriver.loginAs("student04", "Study0004");
        click(main.findViewById(R.id.btv_self_study_place));
        RecyclerView shelf = main.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> shelf.getAdapter().getItemCount() > 0));
        click(AppDriver.item(shelf, 0));
        Activity points = AppDriver.next(main);
        TextView name = points.findViewById(R.id.tv_book_name);
        assertTrue(waitFor(() -> name.getText().toString().contains("共")));
        System.out.println(AppDriver.texts(points.getWindow().getDecorView()));
        click(star(points, 2));
        System.out.println("TOAST " + AppDriver.lastToast());
        click(star(points, 1));
        assertTrue(waitFor(() -> ((FragmentActivity) points).getSupportFragmentManager().findFragmentByTag("BaseDialog") != null));
        VipVerifyDialog d = (VipVerifyDialog) ((FragmentActivity) points).getSupportFragmentManager().findFragmentByTag("BaseDialog");
        AppDriver.idle(100);
        System.out.println("DLG " + d.isShowing() + AppDriver.texts(d.getDialog().getWindow().getDecorView()));
        click(d.getDialog().findViewById(R.id.tv_buy_book));
        System.out.println("NEXT " + Shadows.shadowOf(points).getNextStartedActivity() + " " + d.isShowing());
        System.out.println(AppDriver.server.log());
    }
}
