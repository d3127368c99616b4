package cn.raltetor.civilfamily.module.fragments.schoolmenu;

import java.util.List;

/**
 * Which days of the requested range have meals: one entry per day from startDate on, nonzero
 * for a day with a meal (a dot under the calendar day).
 */
public class DateBean {

    private int code;
    private List<Integer> data;

    public int getCode() {
        return code;
    }

    public List<Integer> getData() {
        return data;
    }
}
