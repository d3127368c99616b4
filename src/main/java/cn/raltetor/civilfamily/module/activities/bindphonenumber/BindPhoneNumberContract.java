/*
 * Declares the bind-phone screen's contract. The presenter runs the code request and the bind
 * request and reports back through the two success methods or through onFailure, whose type is
 * FAILURE_GGETVERIFICATION (0) or FAILURE_GBINDPARENT (1).
 */
package cn.raltetor.civilfamily.module.activities.bindphonenumber;

import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class BindPhoneNumberContract {
    public static final int FAILURE_GGETVERIFICATION = 0;
    public static final int FAILURE_GBINDPARENT = 1;

    interface View extends BaseView {
        void gGetVerificationSuccess(BaseBean baseBean);

        void gBindParentSuccess(BindPhoneBean bindPhoneBean);

        void onFailure(int type, String failureMsg);
    }

    interface Presenter extends BasePresenter<View> {
        void gGetVerification(Observable<BaseBean> observable);
        void gBindParent(Observable<BindPhoneBean> observable);
    }
}
