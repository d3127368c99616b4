package cn.raltetor.civilfamily.module.activities.childinfo;

/**
 * Reply of changing the default child; only the status code is read.
 */
public class CheckBoxBean {

    private int code;

    public int getCode() {
        return code;
    }
}
