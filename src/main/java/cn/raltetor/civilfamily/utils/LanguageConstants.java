/*
 * Holds the two-letter language codes "en" and "zh" as shared constants.
 */
package cn.raltetor.civilfamily.utils;

public class LanguageConstants {
    public static final String ENGLISH = "en";
    public static final String SIMPLIFIED_CHINESE = "zh";

}
