/*
 * Runs a payment-list request supplied by the caller and reports the outcome to the attached view.
 * A non-null result goes to the view's success callback, and an error message goes to onFailure
 * with the contract's payment-list failure code.
 */
package cn.raltetor.civilfamily.module.activities.paymentlist;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

/**
 * <p>Description:  支付列表 </p>
 */
public class PaymentListPresenter extends BasePresenterImpl<PaymentListContract.View> implements PaymentListContract.Presenter {

    @Override
    public void gPaymentList(Observable<PaymentListBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<PaymentListBean>(mView.getContext()) {
            @Override
            public void onNext(PaymentListBean paymentListBean) {
                // A result that fails the not-null check is dropped, so the view gets neither a
                // success nor a failure callback for it.
                if (assertionObjIsNotNull(paymentListBean)) {
                    mView.gPaymentListSuccess(paymentListBean);
                }
            }

            @Override
            public void onError(String e) {
                if (mView != null) {
                    mView.onFailure(PaymentListContract.FAILURE_GPAYMENTLIST, e);
                }
            }
        });
    }
}
