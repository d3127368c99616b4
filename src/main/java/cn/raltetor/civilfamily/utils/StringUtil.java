/*
 * String helpers: a JSON validity check using Gson, an empty-string test, and two Base64 encoders.
 */
package cn.raltetor.civilfamily.utils;

import android.util.Base64;

import com.google.gson.JsonParser;

public class StringUtil {
    /**
     * 验证JSON格式是否正确
     */
    public static boolean assertJson(String string) {
        if (string == null || "".equals(string)) {
            return false;
        }

        // Any exception during parsing gives false. Null and empty input already returned false
        // before parsing.
        try {
            JsonParser parser = new JsonParser();
            parser.parse(string);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isEmptyWithString(String string) {
        if (string == null || "".equals(string)) {
            return true;
        }
        return false;
    }

    /**
     * 字符串转Base64
     */
    public static String stringToBase64(String info) {
        // Encodes with the platform default charset and no line breaks, keeping the standard
        // alphabet and padding.
        return Base64.encodeToString(info.getBytes(), Base64.NO_WRAP);
    }

    /**
     * 字节数组转Base64
     */
    public static String byteToBase64(byte[] bytes) {
        // Uses the URL-safe alphabet with '-' and '_', with no padding and no line breaks. The
        // single byte 1 gives "AQ" instead of "AQ==".
        return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
    }
}
