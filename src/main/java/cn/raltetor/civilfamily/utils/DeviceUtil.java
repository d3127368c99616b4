/*
 * Reads app and device facts from the package manager, build constants, secure settings and the
 * connectivity service, each as a static lookup with no shared state. Lookups that can fail return
 * a fallback: an empty version string, a status bar height of 0, the network "none", or false for
 * a missing package.
 */
package cn.raltetor.civilfamily.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import cn.raltetor.civilfamily.BuildConfig;

/**
 * 设备与应用信息。
 */
public class DeviceUtil {

    public static String getVersionStr(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * BuildConfig.FLAVOR is fixed at build time and is empty when the build defines no product
     * flavors.
     */
    public static String getChannelName(Context context) {
        return BuildConfig.FLAVOR;
    }

    /**
     * On Android 8 and later this value differs per app signing key and per user.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 当前网络：wifi、mobile 或 none。
     */
    public static String getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected network that is not Wi-Fi, such as Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimension by name. If it is absent, 0 is returned, and
        // getWinHeight then gives the full display height.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 屏幕去掉状态栏后的高度。
     */
    public static int getWinHeight(Activity activity) {
        // For a 1920 pixel display with a 63 pixel status bar this gives 1857.
        return activity.getResources().getDisplayMetrics().heightPixels - getStatusBarHeight(activity);
    }

    public static boolean hasInstallationWechat(Context context) {
        try {
            // Presence is tested by asking for the package's info; NameNotFoundException means it
            // is not installed.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
