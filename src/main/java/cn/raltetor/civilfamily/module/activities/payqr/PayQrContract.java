/*
 * Declares the QR-payment page's presenter and view. The presenter runs a cashier request tagged
 * with a thirdType, and the view receives either the result with that tag or a failure code and
 * message.
 */
package cn.raltetor.civilfamily.module.activities.payqr;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

/**
 * <p>Description: 支付页面 </p>
 */
public class PayQrContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * 获取收银台
         *
         * @param observable observable
         */
        void gPayment(Observable<PayQrCodeBean> observable,String thirdType);

    }

    interface View extends BaseView {

        void gPaymentSuccess(String thirdType,PayQrCodeBean payQrCodeBean);

        void onFailure(int type, String failureMsg);
    }
}
