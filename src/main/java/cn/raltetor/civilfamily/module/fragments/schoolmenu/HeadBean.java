package cn.raltetor.civilfamily.module.fragments.schoolmenu;

import cn.raltetor.civilfamily.module.activities.childinfo.ChildListBean;

import java.util.List;

/**
 * The children shown in the menu header. Same endpoint and entries as ChildListBean.
 */
public class HeadBean {

    private int code;
    private List<ChildListBean.DataBean> data;

    public int getCode() {
        return code;
    }

    public List<ChildListBean.DataBean> getData() {
        return data;
    }
}
