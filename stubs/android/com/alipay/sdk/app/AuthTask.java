/*
 * Plain stand-in for the Alipay SDK's authorization call (the SDK can't be had here). No Alipay
 * app is on this host, so every authorization ends as if the user had cancelled: resultStatus
 * "6001", an empty result and a memo saying so.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "user cancelled: not authorized");
        return result;
    }
}
