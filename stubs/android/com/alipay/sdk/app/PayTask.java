/*
 * Plain stand-in for the Alipay SDK's payment call (the SDK can't be had here). No Alipay app or
 * cashier is on this host, so every payment ends unpaid, as if the user had cancelled:
 * resultStatus "6001", an empty result and a memo saying so.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "user cancelled: unpaid");
        return result;
    }
}
