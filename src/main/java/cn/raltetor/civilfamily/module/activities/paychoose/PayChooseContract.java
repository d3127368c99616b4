/*
 * Defines the pay-choice screen's contract. Callers build each payment request as an Observable
 * and hand it to the presenter, which reports the outcome to the view. A successful result goes to
 * the matching success callback, and a failure goes to onFailure with a type code.
 */
package cn.raltetor.civilfamily.module.activities.paychoose;

import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;
import cn.raltetor.civilfamily.module.activities.payqr.PayQrCodeBean;

import rx.Observable;

public class PayChooseContract {

    /**
     * These are the type codes passed to View.onFailure. The presenter gives the same code to more
     * than one request: gIsRefreshOauth shares one with gWechatPay, refreshOauth with gCloudTN,
     * and gPayment with gPayOrderNO.
     */
    public static final int FAILURE_GWECHATPAY = 0;
    public static final int FAILURE_PALIPAY = 1;
    public static final int FAILURE_GCLOUDTN =2;
    public static final int FAILURE_ORDERNO =3;

    interface View extends BaseView{

        void gWechatPaySuccess(WechatPayBean wechatPayBean);

        void pAliPaySuccess(AliPayBean aliPayBean);

        void gCloudTNSuccess(CloudPayBean cloudPayBean);

        void gPayOrderNOSuccess(PayOrderNoBean payOrderNoBean);

        void onFailure(int type,String failureMsg);

        /**刷新授权成功，再次调用支付*/
        void nextPay(String payType);
        //验证授权是否过期成功，选择是否需要再次执行调用支付
        void onNextPay(String thirdType,OauthBeen data);

        void gPaymentSuccess(String thirdType,PayQrCodeBean payQrCodeBean);
    }
    interface Presenter extends BasePresenter<View> {

        void gWechatPay(Observable<WechatPayBean> observable);

        void pAliPay(Observable<AliPayBean> observable);

        void gCloudTN(Observable<CloudPayBean> observable);

        void refreshOauth(Observable<BaseBean<Boolean>> observable);

        void gPayOrderNO(Observable<PayOrderNoBean> observable);

        /**
         * The thirdType given here comes back unchanged in View.onNextPay, just as gPayment's
         * thirdType comes back in gPaymentSuccess.
         */
        void gIsRefreshOauth(Observable<BaseBean<OauthBeen>> observable,String thirdType);

        void gPayment(Observable<PayQrCodeBean> observable,String thirdType);
    }
}
