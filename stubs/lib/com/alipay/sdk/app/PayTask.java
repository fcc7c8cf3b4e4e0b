// Stand-in for the Alipay SDK's PayTask, written for this project (a billing stand-in that never
// pays); only the member the app's code calls, plus a setter for tests.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask, written for this project (only the member the code
 * calls). There is no payment service behind it, so it never reports a payment: every payV2
 * answers as if the user had cancelled (resultStatus "6001", empty result, a memo saying so).
 * Only a test may set another answer, through {@link #answerNextPayForTest(Map)}; a "9000" answer
 * set without a result gets the SDK's result for the order string (naming its out_trade_no).
 */
public class PayTask {

    /**
     * The answer a test set for the next payV2 call, or null.
     */
    private static Map<String, String> sNextAnswer;

    /**
     * @param activity the screen the SDK's pages would open from; the stand-in opens none
     */
    public PayTask(Activity activity) {
    }

    /**
     * Would run the payment for the order string and block until it ends. Answers unpaid
     * ("6001"), or once the map a test set.
     *
     * @param orderInfo   the signed order string from the server
     * @param showLoading whether the SDK shows its loading indicator; nothing is shown
     * @return resultStatus, result and memo
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            if (sNextAnswer != null) {
                Map<String, String> answer = new HashMap<>(sNextAnswer);
                sNextAnswer = null;
                // A paid answer's result names the trade of the order string, as the SDK's does.
                if ("9000".equals(answer.get("resultStatus")) && answer.get("result") == null) {
                    answer.put("result", "{\"alipay_trade_app_pay_response\":" + bizContent(orderInfo) + "}");
                }
                return answer;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消支付");
        return result;
    }

    /** The JSON biz_content (out_trade_no, total_amount...) of a URL-encoded order string. */
    private static String bizContent(String orderInfo) {
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("biz_content=")) {
                try {
                    return URLDecoder.decode(pair.substring("biz_content=".length()), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return "{}";
    }

    /**
     * For tests only; the app never calls it. Makes the next payV2 call (in any PayTask) return
     * this map instead of the unpaid answer; later calls answer unpaid again.
     */
    public static synchronized void answerNextPayForTest(Map<String, String> answer) {
        sNextAnswer = answer;
    }
}
