package cn.raltetor.civilfamily.module.activities.editchild;

/**
 * Reply of modifying a child; only the status code is read.
 */
public class EditChildBean {

    private int code;

    public int getCode() {
        return code;
    }
}
