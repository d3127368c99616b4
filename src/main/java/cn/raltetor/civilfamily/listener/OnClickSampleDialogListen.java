/*
 * Delivers the child entry chosen in a selection dialog back to the caller.
 */
package cn.raltetor.civilfamily.listener;

import cn.raltetor.civilfamily.module.activities.childinfo.ChildListBean;

/**
 * 选择孩子
 */
public interface OnClickSampleDialogListen {
    void onClickSampleDialog(ChildListBean.DataBean childsBean);
}
