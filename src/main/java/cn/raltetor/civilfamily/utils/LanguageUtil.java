/*
 * Resolves the app language from the "language" preference and wraps a Context so its resources
 * use that locale. When nothing is saved, getCurrentLanguage falls back to the system language,
 * and attachLanguage returns the context unchanged.
 */
package cn.raltetor.civilfamily.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * 应用语言：设置页保存在 SP "language"（zh / en），没有保存时跟随系统。
 */
public class LanguageUtil {

    public static String getCurrentLanguage(Context context) {
        String language = SPUtil.getString(context, "language");
        if (language != null) {
            return language;
        }
        // Only a system language equal to LanguageConstants.ENGLISH maps to English; every other
        // system language yields LanguageConstants.SIMPLIFIED_CHINESE.
        return LanguageConstants.ENGLISH.equals(Locale.getDefault().getLanguage())
                ? LanguageConstants.ENGLISH : LanguageConstants.SIMPLIFIED_CHINESE;
    }

    /**
     * 按保存的语言给页面换上对应的资源。
     */
    public static Context attachLanguage(Context context) {
        String language = SPUtil.getString(context, "language");
        if (language == null) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // Any saved value other than English, including an unexpected one, selects simplified
        // Chinese. The configuration is copied so density and other settings stay as they are.
        configuration.setLocale(LanguageConstants.ENGLISH.equals(language) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE);
        return context.createConfigurationContext(configuration);
    }
}
