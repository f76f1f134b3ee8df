/*
 * Copies the "resultStatus" and "result" entries from the payment result map; a missing key leaves
 * its field null.
 */
package com.quatevia.app.module.main.ui;

import java.util.Map;

/**
 * 支付宝支付结果，读取 PayTask.payV2 返回的 map
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /**
     * 支付结果状态码，"9000" 表示支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
