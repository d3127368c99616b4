/*
 * Defines the payment list contract. The presenter runs the list Observable, and the view receives
 * either the PaymentListBean through gPaymentListSuccess or a type code such as
 * FAILURE_GPAYMENTLIST through onFailure.
 */
package cn.raltetor.civilfamily.module.activities.paymentlist;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class PaymentListContract {
    public static final int FAILURE_GPAYMENTLIST = 0;
    interface View extends BaseView{

        void gPaymentListSuccess(PaymentListBean paymentListBean);
        void onFailure(int type,String failureMsg);
    }
    interface Presenter extends BasePresenter<View> {


        void gPaymentList(Observable<PaymentListBean> observable);
    }
}
