/*
 * Wraps one private SharedPreferences file, named by FILE_NAME, and every read and write goes
 * through it. Writes use apply, which updates the in-memory copy at once and saves to disk in the
 * background, so a read right after a put sees the new value.
 */
package cn.raltetor.civilfamily.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：整个应用共用一个 SharedPreferences 文件。
 */
public class SPUtil {

    private static final String FILE_NAME = "civilfamily";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key gives null; LanguageUtil and the cookie jar both read null as never saved.
        return sp(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Reading a key that was stored with a different type throws ClassCastException.
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 没有存过时返回 -1。
     */
    public static int getInt(Context context, String key) {
        // A stored -1 cannot be told apart from a key that was never saved.
        return sp(context).getInt(key, -1);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
