/*
 * Profile-save contract: the presenter runs the modify observable, and the view gets the
 * ModifyBean or an error message tagged with an int code.
 */
package cn.raltetor.civilfamily.module.activities.mine;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class MineContract {

    public static final int FAILURE_PMODIFYPARENT = 0;

    interface Presenter extends BasePresenter<View> {
        void pModifyParent(Observable<ModifyBean> observable);
    }

    interface View extends BaseView {
        void pModifyParentSuccess(ModifyBean bean);
        void onFailure(int type, String errMsg);
    }
}
