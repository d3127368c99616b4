/*
 * Runs the cashier request given by the caller and reports back to the view. A non-null result is
 * passed on together with the caller's thirdType, so the view knows which payment type it belongs
 * to; errors go to onFailure with code 3.
 */
package cn.raltetor.civilfamily.module.activities.payqr;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

/**
 * <p>Description:  扫码支付</p>
 */
public class PayQrPresenter extends BasePresenterImpl<PayQrContract.View> implements PayQrContract.Presenter{
    @Override
    public void gPayment(Observable<PayQrCodeBean> observable,String thirdType) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<PayQrCodeBean>(mView.getContext(),"获取收银台") {
            @Override
            public void onNext(PayQrCodeBean payQrCodeBean) {
                // A null result is dropped, and the view gets no callback for it.
                if (assertionObjIsNotNull(payQrCodeBean)) {
                    mView.gPaymentSuccess(thirdType,payQrCodeBean);
                }
            }

            @Override
            public void onError(String e) {
                if (mView != null) {
                    mView.onFailure(3,e);
                }
            }
        });
    }
}
