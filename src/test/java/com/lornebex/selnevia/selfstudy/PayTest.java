/*
 * Drives buying a book under Robolectric against a server started once per class, then checks the
 * pay window's texts, toasts, started activities and the server's request log. payWindow opens the
 * window from a book detail and pay presses its pay button. Each outcome is set up before the tap:
 * PayTask.answerNextPayForTest sets the SDK's answer, and setAutoPay or markPaid set the server's
 * side. The server and its log outlive a single test, so checks use order numbers read from
 * lastOrderNo or request counts taken before the step.
 */
package com.lornebex.selnevia.selfstudy;

import static com.lornebex.selnevia.AppDriver.click;
import static com.lornebex.selnevia.AppDriver.waitFor;
import static com.lornebex.selnevia.selfstudy.SelfStudy.requested;
import static com.lornebex.selnevia.selfstudy.SelfStudy.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lornebex.selnevia.AppDriver;
import com.lornebex.selnevia.R;
import com.lornebex.selnevia.activity.MainActivity;
import com.lornebex.selnevia.activity.selfstudy.PayResultActivity;
import com.lornebex.selnevia.activity.selfstudy.TestBookInfoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

/** Buying a book through PayWindow (Alipay, WeChat) and the pay result screen. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Runs once for the class, so both tests share the server, its orders and its request log.
     */
    @BeforeClass
    public static void server() {
        AppDriver.startServer();
    }

    /** Waits for the detail's buy button, taps it and returns the pay window it shows. */
    private static PopupWindow payWindow(Activity info) {
        TextView buy = info.findViewById(R.id.tv_join);
        // The detail fills in asynchronously; the window is only expected once the button reads
        // "购买" and is visible.
        assertTrue(waitFor(() -> "购买".contentEquals(buy.getText()) && buy.getVisibility() == View.VISIBLE));
        click(buy);
        // Takes the popup most recently shown anywhere in the application, so it relies on the tap
        // having shown the pay window at once.
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window;
    }

    private static void pay(PopupWindow window) {
        click(window.getContentView().findViewById(R.id.tv_pay));
    }

    @Test
    public void buyingABookCancelledOnWeChatThenPaidGoesToTheShelf() {
        Activity main = AppDriver.loginAs("student01", "Study1234");
        Activity info = SelfStudy.detail(SelfStudy.allBooks(main), "夏洛的网");
        PopupWindow window = payWindow(info);
        // The window's texts in view order: book title, price, both methods, then the pay button.
        assertEquals(List.of("夏洛的网", "￥ 19.9", "支付宝支付", "微信支付", "立即支付"),
                AppDriver.texts(window.getContentView()));

        // Alipay is chosen; the stand-in SDK answers that the user cancelled.
        pay(window);
        assertTrue(waitFor(() -> !window.isShowing()));
        assertEquals("取消支付", AppDriver.lastToast());
        // The order number of the cancelled attempt, read from the server so the log can be
        // searched for it.
        String cancelled = AppDriver.server.lastOrderNo();
        // requested matches a substring, so only the body up to the order number is checked.
        assertTrue(requested("POST /pay/alipay/appPay {\"list\":[{\"bookId\":\"b2\",\"salePrice\":19.9}],\"orderNo\":\""
                + cancelled + "\""));
        // A cancel reported by the SDK is followed by no trade-details query for that order.
        assertFalse(requested("getTradeDetails/" + cancelled));
        assertNull(Shadows.shadowOf(info).peekNextStartedActivity());

        // The user opens the book again and pays with WeChat, which is not on this phone.
        Activity again = AppDriver.start(info.getIntent());
        PopupWindow wechat = payWindow(again);
        click(wechat.getContentView().findViewById(R.id.ll_wechat));
        // The enabled state of the two icons marks which method is selected.
        assertTrue(wechat.getContentView().findViewById(R.id.iv_wechat_icon).isEnabled());
        assertFalse(wechat.getContentView().findViewById(R.id.iv_ali_icon).isEnabled());
        pay(wechat);
        // Unlike the Alipay request above, this one carries an empty orderNo, with payType 2 and
        // the total.
        assertTrue(waitFor(() -> requested("POST /pay/wxpay/appPay {\"list\":[{\"bookId\":\"b2\",\"salePrice\":19.9}],"
                + "\"orderNo\":\"\",\"payType\":2,\"totalSalePrice\":19.9}")));
        // A change in the server's latest order number shows the WeChat order reached it.
        assertTrue(waitFor(() -> !cancelled.equals(AppDriver.server.lastOrderNo())));
        // Gives any follow-up half a second before checking that nothing started and the window
        // stayed open.
        AppDriver.idle(500);
        assertNull(Shadows.shadowOf(again).peekNextStartedActivity());
        assertTrue(wechat.isShowing());

        // Opened once more the book is still to buy; this time the test's own call pays it.
        Activity third = AppDriver.start(info.getIntent());
        PopupWindow alipay = payWindow(third);
        // In the next test an answer of 9000 without this switch ends on the fail page, so the
        // switch is what lets the trade check find a payment.
        AppDriver.server.setAutoPay(true);
        PayTask.answerNextPayForTest(Map.of("resultStatus", "9000", "memo", ""));
        Activity result;
        try {
            pay(alipay);
            result = AppDriver.nextWhenStarted(third);
        } finally {
            // Reset in finally so a failing pay or wait cannot leave auto-pay on for the other
            // test on the shared server.
            AppDriver.server.setAutoPay(false);
        }
        assertEquals(PayResultActivity.class, result.getClass());
        assertEquals(List.of("支付结果", "支付成功", "￥19.9", "支付宝支付", "《夏洛的网》", "返回", "去书架"),
                AppDriver.texts(result.getWindow().getDecorView()));
        assertTrue(requested("GET /pay/alipay/getTradeDetails/" + AppDriver.server.lastOrderNo()));
        assertFalse(alipay.isShowing());

        // The success tells the main screen and the detail: the shelf shows the book, which is joined.
        View shelf = SelfStudy.shelfView(main);
        assertTrue(shelf.isShown());
        assertTrue(waitFor(() -> AppDriver.texts(shelf).contains("夏洛的网")));
        // tv_had_join shown on the still-open detail means the success reached that screen too.
        assertTrue(waitFor(() -> third.findViewById(R.id.tv_had_join).getVisibility() == View.VISIBLE));

        // "去书架" goes back to that main screen (one instance, on top of its task).
        click(result.findViewById(R.id.tv_pay_go_book_shelf));
        Intent back = Shadows.shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(result.isFinishing());
        // Checks the manifest's mode rather than the task stack: singleTask makes the start reuse
        // the existing main screen instead of adding one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, launchMode(MainActivity.class));
    }

    private static int launchMode(Class<?> activity) {
        // Reads the launch mode the manifest declares; a missing declaration becomes an
        // AssertionError, so the test fails without a throws clause.
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                    new ComponentName(RuntimeEnvironment.getApplication(), activity), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void payResultCodesPickTheToastOrThePage() {
        Activity main = AppDriver.loginAs("teacher01", "Teach1234");
        // Opens the detail straight from an intent carrying the book id, skipping the shelf and
        // the book list.
        Intent book = new Intent(main, TestBookInfoActivity.class).putExtra("ID", "b2");

        // The SDK reports a failure: the fail page.
        Activity info = AppDriver.start(book);
        PayTask.answerNextPayForTest(Map.of("resultStatus", "4000", "memo", "订单支付失败"));
        pay(payWindow(info));
        Activity failed = AppDriver.nextWhenStarted(info);
        // The -1 default tells a missing extra apart from PAY_FAIL.
        assertEquals(PayResultActivity.PAY_FAIL, failed.getIntent().getIntExtra("PAY_STATUS", -1));
        assertEquals(List.of("支付结果", "支付失败", "订单未支付成功，请返回重试", "返回"),
                AppDriver.texts(failed.getWindow().getDecorView()));
        // Kept for the last step, which marks this still unpaid order as paid.
        String first = AppDriver.server.lastOrderNo();
        assertFalse(requested("getTradeDetails/" + first));

        // The SDK says paid but the server has no payment for the trade: the fail page too.
        info = AppDriver.start(book);
        // A success code from the SDK while the server's auto-pay is off.
        PayTask.answerNextPayForTest(Map.of("resultStatus", "9000", "memo", ""));
        pay(payWindow(info));
        failed = AppDriver.nextWhenStarted(info);
        assertEquals(PayResultActivity.PAY_FAIL, failed.getIntent().getIntExtra("PAY_STATUS", -1));
        assertTrue(requested("GET /pay/alipay/getTradeDetails/" + AppDriver.server.lastOrderNo()));

        // The first order gets paid elsewhere while the detail is open: the already-bought toast.
        info = AppDriver.start(book);
        PopupWindow window = payWindow(info);
        // Marked after the window is open but before the tap, so the payment appears while the
        // detail is already showing.
        AppDriver.server.markPaid(first);
        int appPays = requests("POST /pay/alipay/appPay");
        pay(window);
        assertTrue(waitFor(() -> "您已经购买过该商品了！".equals(AppDriver.lastToast())));
        // No new Alipay payment request is sent and nothing starts; the toast is the whole answer.
        assertEquals(appPays, requests("POST /pay/alipay/appPay"));
        assertNull(Shadows.shadowOf(info).peekNextStartedActivity());
    }
}
