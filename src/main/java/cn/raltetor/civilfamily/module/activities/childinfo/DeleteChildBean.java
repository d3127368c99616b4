package cn.raltetor.civilfamily.module.activities.childinfo;

/**
 * Reply of removing a child; only the status code is read.
 */
public class DeleteChildBean {

    private int code;

    public int getCode() {
        return code;
    }
}
