/*
 * Declares the supplier screen's contract. The presenter takes the request observable and reports
 * back to the view through gTraceSupplierSuccess, or through onFailure with FAILURE_GTRACESUPPLIER
 * as the code.
 */
package cn.raltetor.civilfamily.module.activities.mealunit;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class MealUnitContract {
    public static final int FAILURE_GTRACESUPPLIER = 0;

    interface Presenter extends BasePresenter<View> {
        void gTraceSupplier(Observable<TraceSupplierBean> observable);
    }

    interface View extends BaseView {
        void gTraceSupplierSuccess(TraceSupplierBean traceSupplierBean);

        void onFailure(int code, String failureMsg);
    }
}
