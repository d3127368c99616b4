package cn.raltetor.civilfamily.module.activities.mine;

/**
 * Reply of modifying the parent's own profile; only the status code is read.
 */
public class ModifyBean {

    private int code;

    public int getCode() {
        return code;
    }
}
