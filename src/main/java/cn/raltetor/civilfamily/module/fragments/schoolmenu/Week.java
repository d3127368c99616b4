/*
 * Holds one week of display values, seven days from Monday to Sunday, each with a month string, an
 * integer day, a date string and a weekday string, plus one monthStr for the whole week. It
 * computes nothing: every value comes in through a setter and goes out unchanged through its
 * getter. Nothing checks that the days are consecutive, that the months agree with the dates, or
 * that the weekday names match their slots. Int day fields read 0 and string fields read null
 * until set.
 */
package cn.raltetor.civilfamily.module.fragments.schoolmenu;

public class Week {
    private String mondayMonth;
    private String tuesdayMonth;
    private String wednesdayMonth;
    private String thursdayMonth;
    private String fridayMonth;
    private String saturdayMonth;
    private String sundayMonth;
    /**
     * A single month label kept apart from the seven per-day month strings; nothing here keeps it
     * in step with them, so when the days carry different months the caller must choose what this
     * holds.
     */
    private String monthStr;
    /**
     * Because the field is an int, a day that was never set cannot be told apart from a stored 0.
     */
    private int mondayDay; // 日
    private String mondayDate;
    private String mondayWeek;// 星期

    private int tuesdayDay; // 日
    private String tuesdayDate; // 日期
    private String tuesdayWeek;// 星期

    private int wednesdayDay; // 日
    private String wednesdayDate; // 日期
    private String wednesdayWeek;// 星期

    private int thursdayDay; // 日
    private String thursdayDate; // 日期
    private String thursdayWeek;// 星期

    private int fridayDay; // 日
    private String fridayDate; // 日期
    private String fridayWeek;// 星期

    private int saturdayDay; // 日
    private String saturdayDate; // 日期
    private String saturdayWeek;// 星期

    private int sundayDay; // 日
    private String sundayDate; // 日期
    private String sundayWeek;// 星期

    /**
     * The seven month getters and setters below store each string as given; setting one day's
     * month leaves the other days and monthStr unchanged.
     */
    public String getMondayMonth() {
        return mondayMonth;
    }

    public void setMondayMonth(String mondayMonth) {
        this.mondayMonth = mondayMonth;
    }

    public String getTuesdayMonth() {
        return tuesdayMonth;
    }

    public void setTuesdayMonth(String tuesdayMonth) {
        this.tuesdayMonth = tuesdayMonth;
    }

    public String getWednesdayMonth() {
        return wednesdayMonth;
    }

    public void setWednesdayMonth(String wednesdayMonth) {
        this.wednesdayMonth = wednesdayMonth;
    }

    public String getThursdayMonth() {
        return thursdayMonth;
    }

    public void setThursdayMonth(String thursdayMonth) {
        this.thursdayMonth = thursdayMonth;
    }

    public String getFridayMonth() {
        return fridayMonth;
    }

    public void setFridayMonth(String fridayMonth) {
        this.fridayMonth = fridayMonth;
    }

    public String getSaturdayMonth() {
        return saturdayMonth;
    }

    public void setSaturdayMonth(String saturdayMonth) {
        this.saturdayMonth = saturdayMonth;
    }

    public String getSundayMonth() {
        return sundayMonth;
    }

    public void setSundayMonth(String sundayMonth) {
        this.sundayMonth = sundayMonth;
    }

    public String getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }

    /**
     * Monday's three value pairs start here, and each following day repeats the same day, date and
     * weekday pattern in that order.
     */
    public int getMondayDay() {
        return mondayDay;
    }

    public void setMondayDay(int mondayDay) {
        this.mondayDay = mondayDay;
    }

    public String getMondayDate() {
        return mondayDate;
    }

    public void setMondayDate(String mondayDate) {
        this.mondayDate = mondayDate;
    }

    public String getMondayWeek() {
        return mondayWeek;
    }

    public void setMondayWeek(String mondayWeek) {
        this.mondayWeek = mondayWeek;
    }

    public int getTuesdayDay() {
        return tuesdayDay;
    }

    public void setTuesdayDay(int tuesdayDay) {
        this.tuesdayDay = tuesdayDay;
    }

    /**
     * Date and weekday strings are stored verbatim, so any formatting must happen before the
     * setter is called.
     */
    public String getTuesdayDate() {
        return tuesdayDate;
    }

    public void setTuesdayDate(String tuesdayDate) {
        this.tuesdayDate = tuesdayDate;
    }

    public String getTuesdayWeek() {
        return tuesdayWeek;
    }

    public void setTuesdayWeek(String tuesdayWeek) {
        this.tuesdayWeek = tuesdayWeek;
    }

    public int getWednesdayDay() {
        return wednesdayDay;
    }

    public void setWednesdayDay(int wednesdayDay) {
        this.wednesdayDay = wednesdayDay;
    }

    public String getWednesdayDate() {
        return wednesdayDate;
    }

    public void setWednesdayDate(String wednesdayDate) {
        this.wednesdayDate = wednesdayDate;
    }

    public String getWednesdayWeek() {
        return wednesdayWeek;
    }

    public void setWednesdayWeek(String wednesdayWeek) {
        this.wednesdayWeek = wednesdayWeek;
    }

    public int getThursdayDay() {
        return thursdayDay;
    }

    public void setThursdayDay(int thursdayDay) {
        this.thursdayDay = thursdayDay;
    }

    public String getThursdayDate() {
        return thursdayDate;
    }

    public void setThursdayDate(String thursdayDate) {
        this.thursdayDate = thursdayDate;
    }

    public String getThursdayWeek() {
        return thursdayWeek;
    }

    public void setThursdayWeek(String thursdayWeek) {
        this.thursdayWeek = thursdayWeek;
    }

    /**
     * Friday's setter accepts any int, including negative or out-of-month days, and stores it
     * unchanged.
     */
    public int getFridayDay() {
        return fridayDay;
    }

    public void setFridayDay(int fridayDay) {
        this.fridayDay = fridayDay;
    }

    public String getFridayDate() {
        return fridayDate;
    }

    public void setFridayDate(String fridayDate) {
        this.fridayDate = fridayDate;
    }

    public String getFridayWeek() {
        return fridayWeek;
    }

    public void setFridayWeek(String fridayWeek) {
        this.fridayWeek = fridayWeek;
    }

    /**
     * Saturday and Sunday are filled the same way; if a caller leaves them unset they read 0 and
     * null, and nothing here reports that.
     */
    public int getSaturdayDay() {
        return saturdayDay;
    }

    public void setSaturdayDay(int saturdayDay) {
        this.saturdayDay = saturdayDay;
    }

    public String getSaturdayDate() {
        return saturdayDate;
    }

    public void setSaturdayDate(String saturdayDate) {
        this.saturdayDate = saturdayDate;
    }

    public String getSaturdayWeek() {
        return saturdayWeek;
    }

    public void setSaturdayWeek(String saturdayWeek) {
        this.saturdayWeek = saturdayWeek;
    }

    /**
     * Sunday's getters close the week; as with every other day, a getter returns exactly the last
     * value set, or the default if none was set.
     */
    public int getSundayDay() {
        return sundayDay;
    }

    public void setSundayDay(int sundayDay) {
        this.sundayDay = sundayDay;
    }

    public String getSundayDate() {
        return sundayDate;
    }

    public void setSundayDate(String sundayDate) {
        this.sundayDate = sundayDate;
    }

    /**
     * The last pair; a value passed to setSundayWeek need not match sundayDate, since no method
     * here compares them.
     */
    public String getSundayWeek() {
        return sundayWeek;
    }

    public void setSundayWeek(String sundayWeek) {
        this.sundayWeek = sundayWeek;
    }
}
