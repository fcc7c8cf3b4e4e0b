/*
 * Checks what a reader whose VIP has lapsed meets at the checkpoints of a paid book not yet
 * bought. Tapping a checkpoint asks the server for VIP info, and the answer shows a
 * VipVerifyDialog that offers to buy the book or buy VIP. Each choice starts its own screen and
 * closes the dialog. askVip links the two steps: it counts the VIP-info requests before the tap,
 * then waits for that count to rise and for the dialog to show.
 */
package com.lornebex.selnevia.selfstudy;

import static com.lornebex.selnevia.AppDriver.click;
import static com.lornebex.selnevia.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.mine.MineVipActivity;
import com.lornebex.selnevia.activity.selfstudy.TestBookInfoActivity;
import com.lornebex.selnevia.dialog.VipVerifyDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

/** A book's checkpoints, and the VIP check of a paid book still to buy. */
@RunWith(RobolectricTestRunner.class)
public class CheckpointsTest {

    /**
     * One server for the class, started before the login.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /** Taps the checkpoint and waits for the VIP check's answer: the dialog. */
    private static VipVerifyDialog askVip(Activity points, int checkpoint) {
        // The count taken before the tap means the wait below needs a new request, not one left
        // over from earlier.
        int asked = SelfStudy.requests("GET /rest/selnevia/userVip/getUserVipInfo");
        click(SelfStudy.star(points, checkpoint));
        assertTrue(waitFor(() -> SelfStudy.requests("GET /rest/selnevia/userVip/getUserVipInfo") > asked));
        // The dialog sits under the fragment tag "BaseDialog"; the instanceof check keeps waiting
        // while there is no fragment yet or the fragment is of another type.
        assertTrue(waitFor(() -> ((FragmentActivity) points).getSupportFragmentManager()
                .findFragmentByTag("BaseDialog") instanceof VipVerifyDialog));
        VipVerifyDialog dialog = (VipVerifyDialog) ((FragmentActivity) points).getSupportFragmentManager()
                .findFragmentByTag("BaseDialog");
        assertTrue(waitFor(dialog::isShowing));
        return dialog;
    }

    @Test
    public void paidBookAsksALapsedVipToBuyTheBookOrVip() {
        Activity main = AppDriver.loginAs("student04", "Study0004");
        Activity points = SelfStudy.checkpoints(main, "夏洛的网");
        // Two checkpoints, a title giving the count, and three attempts left.
        assertEquals(List.of("第 1 关", "第 2 关", "夏洛的网（共2关）", "剩余挑战次数：3次"),
                AppDriver.texts(points.getWindow().getDecorView()));

        // The book is not bought and the reader's VIP has lapsed.
        VipVerifyDialog dialog = askVip(points, 1);
        assertEquals(List.of("本关为付费内容，购买本书或开通会员后即可学习", "购买本书", "开通会员"),
                AppDriver.texts(dialog.getDialog().getWindow().getDecorView()));
        click(dialog.getDialog().findViewById(R.id.tv_buy_book));
        // getNextStartedActivity removes the intent it returns, so the later check sees only the
        // intent from the VIP choice.
        Intent buyBook = Shadows.shadowOf(points).getNextStartedActivity();
        assertEquals(TestBookInfoActivity.class.getName(), buyBook.getComponent().getClassName());
        // Buying the book opens its detail page, with id b2.
        assertEquals("b2", buyBook.getStringExtra("ID"));
        assertFalse(dialog.isShowing());

        // Lets the 2000 ms tap guard run out, so the second tap on the same checkpoint counts as a
        // new tap.
        SelfStudy.waitClickGuard(2000);
        dialog = askVip(points, 1);
        click(dialog.getDialog().findViewById(R.id.tv_buy_vip));
        assertEquals(MineVipActivity.class.getName(),
                Shadows.shadowOf(points).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
