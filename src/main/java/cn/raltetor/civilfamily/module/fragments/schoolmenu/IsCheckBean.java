package cn.raltetor.civilfamily.module.fragments.schoolmenu;

/**
 * Whether a comment may still be given for the date: data true means it may.
 */
public class IsCheckBean {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
