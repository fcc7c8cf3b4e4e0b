package com.lornebex.selnevia.selfstudy;

import static com.lornebex.selnevia.AppDriver.click;
import static com.lornebex.selnevia.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

/** J19. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    @Test
    public void explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity main = AppDriver.loginAs("student01", "Study1234");
        click(main.findViewById(R.id.btv_self_study_place));
        RecyclerView shelf = main.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> shelf.getAdapter().getItemCount() > 0));
        click(main.findViewById(R.id.iv_add));
        Activity list = AppDriver.next(main);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > 0));
        click(AppDriver.item(rv, 1));
        Activity info = AppDriver.next(list);
        TextView title = info.findViewById(R.id.tv_book_name);
        assertTrue(waitFor(() -> title.getText().length() > 2));
        System.out.println("INFO " + AppDriver.texts(info.getWindow().getDecorView()));
        click(info.findViewById(R.id.tv_join));
        PopupWindow pw = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("PW " + pw.isShowing() + AppDriver.texts(pw.getContentView()));
        click(pw.getContentView().findViewById(R.id.tv_pay));
        assertTrue(waitFor(() -> !pw.isShowing()));
        System.out.println("TOAST " + AppDriver.lastToast());
        // wechat
        try { Thread.sleep(5100); } catch (InterruptedException e) { }
        click(info.findViewById(R.id.tv_join));
        click(pw.getContentView().findViewById(R.id.ll_wechat));
        click(pw.getContentView().findViewById(R.id.tv_pay));
        String no = AppDriver.server.lastOrderNo();
        waitFor(() -> AppDriver.server.log().toString().contains("wxpay"));
        AppDriver.idle(1000);
        System.out.println("PW2 " + pw.isShowing() + " " + no + " " + AppDriver.server.lastOrderNo() + " " + Shadows.shadowOf(info).peekNextStartedActivity());
        pw.dismiss();
        // success
        AppDriver.server.setAutoPay(true);
        Map<String, String> ok = new HashMap<>();
        ok.put("resultStatus", "9000");
        PayTask.answerNextPayForTest(ok);
        click(info.findViewById(R.id.tv_join));
        click(pw.getContentView().findViewById(R.id.ll_alipay));
        try { Thread.sleep(5100); } catch (InterruptedException e) { }
        click(pw.getContentView().findViewById(R.id.tv_pay));
        Activity result = AppDriver.nextWhenStarted(info);
        AppDriver.idle(100);
        System.out.println("RESULT " + AppDriver.texts(result.getWindow().getDecorView()));
        System.out.println(AppDriver.server.log());
    }
}
