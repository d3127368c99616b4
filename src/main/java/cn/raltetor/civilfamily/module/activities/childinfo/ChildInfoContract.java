/*
 * Defines the view and presenter contract for the student-list screen. The presenter runs the
 * list, remove and check-box requests and reports each success through its own view callback. A
 * failure goes through onFailure with one of the codes below.
 */
package cn.raltetor.civilfamily.module.activities.childinfo;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class ChildInfoContract {
    /**
     * Tells onFailure which request failed: 0 for the list, 1 for removal, 4 for the check-box
     * request.
     */
    public final static int FAILURE_GCHILDLIST = 0;
    public final static int FAILURE_GREMOVECHILD = 1;
    public final static int FAILURE_PCHECKBOX = 4;

    interface View extends BaseView {
        void gChildListSuccess(ChildListBean data);

        void gRemoveChildSuccess(DeleteChildBean data);

        void pCheckBoxSuccess(CheckBoxBean data);

        void onFailure(int type, String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void gChildList(Observable<ChildListBean> mObservable);

        void gRemoveChild(Observable<DeleteChildBean> mObservable);

        void pCheckBox(Observable<CheckBoxBean> mObservable);
    }

}
