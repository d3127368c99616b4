/*
 * Runs the supplier request through ExecuteHttpManger with a callback bound to the view's context.
 * A bean that passes assertionObjIsNotNull is forwarded to gTraceSupplierSuccess. An error message
 * goes to onFailure tagged FAILURE_GTRACESUPPLIER.
 */
package cn.raltetor.civilfamily.module.activities.mealunit;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class MealUnitPresenter extends BasePresenterImpl<MealUnitContract.View> implements MealUnitContract.Presenter {


    @Override
    public void gTraceSupplier(Observable<TraceSupplierBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<TraceSupplierBean>(mView.getContext()) {
            @Override
            public void onNext(TraceSupplierBean traceSupplierBean) {
                // A bean that fails this check is dropped, and the view gets neither callback.
                if (assertionObjIsNotNull(traceSupplierBean)) {
                    mView.gTraceSupplierSuccess(traceSupplierBean);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // When there is no view, the error is dropped instead of being delivered.
                if (mView != null) {
                    mView.onFailure(MealUnitContract.FAILURE_GTRACESUPPLIER, errorMsg);
                }
            }
        });
    }

}
