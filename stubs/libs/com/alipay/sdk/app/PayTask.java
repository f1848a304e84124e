// A small stand-in for the Alipay SDK (com.alipay.sdk), written from the app's callers.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A billing stand-in: no payment UI and no payment. payV2 answers "not paid" (resultStatus 6001,
 * cancelled); it never marks anything paid, and the order's state stays the server's business.
 */
public class PayTask {

    /**
     * For tests only: the answer payV2 gives instead of the cancelled one, or null for the
     * default. Nothing in the app or the server sets it.
     */
    public static volatile Map<String, String> resultForTests;

    public PayTask(Activity activity) {
    }

    /**
     * Returns a new map with the keys resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Both arguments are ignored here. Alipay's payV2 pays with orderInfo.
        Map<String, String> result = new HashMap<>();
        if (resultForTests != null) {
            result.putAll(resultForTests);
            return result;
        }
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    }
}
