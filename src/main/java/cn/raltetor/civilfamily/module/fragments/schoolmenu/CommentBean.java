package cn.raltetor.civilfamily.module.fragments.schoolmenu;

/**
 * Reply of posting a dish comment; only the status code is read.
 */
public class CommentBean {

    private int code;

    public int getCode() {
        return code;
    }
}
