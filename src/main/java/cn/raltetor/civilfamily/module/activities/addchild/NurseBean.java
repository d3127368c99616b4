/*
 * Nursing-type reply: a code plus entries that pair a display name with an integer type; getData
 * returns null when the reply omits data.
 */
package cn.raltetor.civilfamily.module.activities.addchild;

import java.util.List;

/**
 * The nursing types a child (elder) can be given.
 */
public class NurseBean {

    private int code;
    private List<DateBean> data;

    public int getCode() {
        return code;
    }

    public List<DateBean> getData() {
        return data;
    }

    /**
     * One choice: nursingName is shown and nursingType is the value behind it.
     */
    public static class DateBean {

        private String nursingName;
        private int nursingType;

        public String getNursingName() {
            return nursingName;
        }

        public int getNursingType() {
            return nursingType;
        }
    }
}
