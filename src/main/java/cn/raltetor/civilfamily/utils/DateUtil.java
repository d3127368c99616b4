/*
 * Each call makes its own SimpleDateFormat in the default locale and time zone, so no formatter is
 * shared between threads.
 */
package cn.raltetor.civilfamily.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String dateToStr(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
