package com.example.paylib.bean;

import java.util.Map;

/**
 * The result map returned by the Alipay PayTask.payV2. resultStatus 9000 is success, 6001 a cancel;
 * result holds the JSON that TradeResult maps; memo is the text to show.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
