/*
 * Defines the MVP contract for the add-child screen. The presenter takes an Observable for each
 * request (class list, add child, nursing options, relation menus), and the view has a matching
 * success callback for each one plus onFailure. The FAILURE_* constants, one per request, are int
 * codes of the kind onFailure takes.
 */
package cn.raltetor.civilfamily.module.activities.addchild;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class AddChildContract {

    public static final int FAILURE_GCLASS = 0;
    public static final int FAILURE_PADDCHILD = 1;
    public static final int FAILURE_NURSE = 2;
    public static final int FAILURE_MENU = 3;

    /**
     * Each method receives an Observable the view has already built; the activity wraps each
     * request with bindObs before passing it.
     */
    interface Presenter extends BasePresenter<View> {

        void gClass(Observable<ClassBean> observable);  // 获取班级

        void pAddChild(Observable<AddChildBean> observable); // 添加孩子

        void pNurse(Observable<NurseBean> observable);

        void gMunu(Observable<PensionMenuBean> observable);
    }

    interface View extends BaseView {
        void gClassSuccess(ClassBean classBean);  // gClass请求成功回调

        void pAddChildSuccess(AddChildBean addChildBean); // pAddChild请求成功回调

        void pNurseSuccess(NurseBean nurseBean); // pNurse请求成功回调

        void gMunuSuccess(PensionMenuBean pensionMenuBean); // gMunu请求成功回调

        void onFailure(int failureCode, String failureMsg);
    }
}
