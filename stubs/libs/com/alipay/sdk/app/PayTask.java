/*
 * Stand-in for Alipay's client SDK (com.alipay.sdk), a billing service that is not rebuilt here.
 * Alipay itself is not present, so payV2 answers at once as Alipay does when the user leaves its pay page
 * without paying: resultStatus "6001", unless a test sets resultStatus.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Tests only: the resultStatus of every answer; "6001" (unpaid) unless a test sets "9000" (paid). The app never sets it. */
    public static volatile String resultStatus = "6001";
    /** The last order string handed to payV2, for tests to read. */
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; blocks until Alipay answers, so callers run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        boolean paid = "9000".equals(resultStatus);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "支付成功" : "用户中途取消");
        return result;
    }
}
