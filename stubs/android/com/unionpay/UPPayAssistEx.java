/*
 * Plain stand-in for the UnionPay payment control's entry point (the SDK can't be had here).
 * startPay starts nothing and returns 0; a payment result reaches the calling activity only when
 * the host delivers one to its onActivityResult.
 */
package com.unionpay;

import android.app.Activity;

public final class UPPayAssistEx {

    private UPPayAssistEx() {
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return 0;
    }
}
