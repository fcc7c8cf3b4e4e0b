package com.lornebex.selnevia.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.mine.MineBuyThingActivity;
import com.lornebex.selnevia.activity.mine.MineVipActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * VIP bought with Alipay, then listed among the purchases. Both screens' rows are hidden
 * in the mine tab (CommonConfig.isShowPayLayout), so they start from their Intents.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @BeforeClass
    public static void server() {
        AppDriver.startServer();
        // No earlier test's payments in the log, so the waits below see only this test's.
        AppDriver.server.reset();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> shown(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView());
    }

    @Test
    public void vipIsBoughtWithAlipayAndListedInPurchases() {
        AppDriver.server.addStudent("vip01", "VipUser12", "13900000105");
        Activity main = ProfileTest.mineTab("vip01", "VipUser12");
        Activity vip = AppDriver.start(new Intent(main, MineVipActivity.class));
        RecyclerView prices = vip.findViewById(R.id.recycler_view_vip);
        AppDriver.waitFor(() -> prices.getChildCount() == 3 && text(vip, R.id.tv_tip).length() > 0);
        assertEquals("暂未开通", text(vip, R.id.tv_tip));
        assertTrue(shown(vip).contains("季度会员"));
        AppDriver.click(prices.getChildAt(1));

        // Alipay answers unpaid: the profile reloads and the user is still no VIP.
        long orders = orderCount();
        AppDriver.click(vip.findViewById(R.id.tv_pay));
        AppDriver.waitFor(() -> orderCount() == orders + 1 && profileLoadsAfterPay() >= 1);
        AppDriver.idle(100);
        assertEquals("暂未开通", text(vip, R.id.tv_tip));

        // Alipay answers paid ("9000"; the stand-in names the order in its result): the app asks
        // the server for the trade's state before it shows the VIP.
        PayTask.answerNextPayForTest(Map.of("resultStatus", "9000", "memo", ""));
        AppDriver.server.setAutoPay(true);
        try {
            AppDriver.click(vip.findViewById(R.id.tv_pay));
            AppDriver.waitFor(() -> text(vip, R.id.tv_tip).startsWith("有效期至"));
        } finally {
            AppDriver.server.setAutoPay(false);
        }
        assertEquals("立即支付", text(vip, R.id.tv_pay));
        assertTrue(afterLastPay().stream().anyMatch(l -> l.startsWith(
                "GET /pay/alipay/getTradeDetails/" + AppDriver.server.lastOrderNo())));
        assertTrue(AppDriver.server.log().stream().anyMatch(l -> l.startsWith("POST /order/addUserBuyVipOrders")
                && l.contains("\"vipId\":\"v3\"")));

        Activity bought = AppDriver.start(new Intent(main, MineBuyThingActivity.class));
        AppDriver.waitFor(() -> shown(bought).contains("暂无已购图书"));
        AppDriver.click(bought.findViewById(R.id.tv_vip));
        AppDriver.waitFor(() -> shown(bought).contains("季度会员"));
        assertTrue(shown(bought).contains("￥80.0"));
        assertFalse(shown(bought).contains("月度会员"));
    }

    private static long orderCount() {
        return AppDriver.server.log().stream().filter(l -> l.startsWith("POST /order/addUserBuyVipOrders")).count();
    }

    private static long profileLoadsAfterPay() {
        return afterLastPay().stream().filter(l -> l.startsWith("GET /rest/selnevia/getUserProfile")).count();
    }

    /** The server's log from the last Alipay payment request on, or nothing before the first. */
    private static List<String> afterLastPay() {
        List<String> log = AppDriver.server.log();
        int pay = log.size();
        for (int i = 0; i < log.size(); i++) {
            if (log.get(i).startsWith("POST /pay/alipay/appPay")) {
                pay = i;
            }
        }
        return log.subList(pay, log.size());
    }
}
