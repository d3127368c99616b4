/*
 * Plain stand-in for MobSDK's entry point (the MobSDK/ShareSDK service can't be had here):
 * init keeps the application context, getContext hands it back.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
