/*
 * Converts between epoch milliseconds and date strings with SimpleDateFormat in the default locale
 * and time zone. Also builds the three weeks around today as Week objects holding yyyy-MM-dd
 * strings. Each call creates its own formatter, so the methods share no state.
 */
package cn.raltetor.civilfamily.utils;

import cn.raltetor.civilfamily.module.fragments.schoolmenu.Week;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class TimeUtil {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 毫秒转 yyyy-MM-dd（与 java.sql.Date.toString() 相同）。
     */
    public static String convertTime(long millis) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 毫秒字符串按 pattern 格式化。
     */
    public static String convertTime(String millis, String pattern) {
        // millis must be a decimal number; anything else throws NumberFormatException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    /**
     * yyyy-MM-dd 转毫秒。
     */
    public static long stringToLong(String date) {
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
            // instead of failing. The result is the start of that day in the default time zone.
            return new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            // The checked ParseException is rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException("Not a yyyy-MM-dd date: " + date, e);
        }
    }

    /**
     * 上周、本周、下周三周，每周从周日到周六，与 WeekCalendar 的日期一致。
     */
    public static List<Week> initWeekList() {
        List<Week> weeks = new ArrayList<>();
        Calendar today = new GregorianCalendar();
        // Starts on the Sunday of last week. DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday,
        // so on a Wednesday (4) the date goes back 3 days to this Sunday, then 7 more.
        // GregorianCalendar turns a day of month of 0 or less into the right day of the previous
        // month. Only year, month and date are set, so the time is midnight.
        Calendar day = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DATE) - 7 - (today.get(Calendar.DAY_OF_WEEK) - 1));
        for (int i = 0; i < 3; i++) {
            Week week = new Week();
            week.setSundayDate(convertTime(day.getTimeInMillis()));
            // The day moves forward after every setter, including the one for Saturday, so the
            // next pass starts on the following Sunday; the three passes cover 21 consecutive
            // days.
            day.add(Calendar.DAY_OF_YEAR, 1);
            week.setMondayDate(convertTime(day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_YEAR, 1);
            week.setTuesdayDate(convertTime(day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_YEAR, 1);
            week.setWednesdayDate(convertTime(day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_YEAR, 1);
            week.setThursdayDate(convertTime(day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_YEAR, 1);
            week.setFridayDate(convertTime(day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_YEAR, 1);
            week.setSaturdayDate(convertTime(day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_YEAR, 1);
            weeks.add(week);
        }
        return weeks;
    }
}
