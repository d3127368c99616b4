/*
 * Runs each pay-choice request through ExecuteHttpManger with a NetworkCallback that shows a
 * loading message, then routes the result to the attached view. Every method has the same shape: a
 * result that passes assertionObjIsNotNull goes to the matching success callback, and an error
 * goes to onFailure with a PayChooseContract type code. Each method reads mView.getContext() as
 * soon as it is called, so a view must already be attached. The only state involved is the view
 * held by the base class.
 */
package cn.raltetor.civilfamily.module.activities.paychoose;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.module.activities.payqr.PayQrCodeBean;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;
import cn.raltetor.civilfamily.utils.ToastCommon;

import rx.Observable;

public class PayChoosePresenter extends BasePresenterImpl<PayChooseContract.View> implements PayChooseContract.Presenter {


    @Override
    public void gWechatPay(Observable<WechatPayBean> observable) {
        // The loading text comes from the loading_payments string resource. pAliPay, gCloudTN and
        // gIsRefreshOauth use the same resource.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<WechatPayBean>(mView.getContext(),
                mView.getContext().getResources().getString(R.string.loading_payments)) {
            @Override
            public void onNext(WechatPayBean wechatPayBean) {
                if (assertionObjIsNotNull(wechatPayBean)){
                    mView.gWechatPaySuccess(wechatPayBean);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Because of the null check, an error that arrives after the view has been
                // detached is dropped instead of throwing.
                if (mView != null){
                    mView.onFailure(PayChooseContract.FAILURE_GWECHATPAY,errorMsg);
                }
            }
        });
    }

    @Override
    public void pAliPay(Observable<AliPayBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<AliPayBean>(mView.getContext(),
                mView.getContext().getResources().getString(R.string.loading_payments)) {
            @Override
            public void onNext(AliPayBean aliPayBean) {
                if (assertionObjIsNotNull(aliPayBean)){
                    mView.pAliPaySuccess(aliPayBean);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (mView != null){
                    mView.onFailure(PayChooseContract.FAILURE_PALIPAY,errorMsg);
                }
            }
        });
    }

    @Override
    public void gCloudTN(Observable<CloudPayBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<CloudPayBean>(mView.getContext(),
                mView.getContext().getResources().getString(R.string.loading_payments)) {
            @Override
            public void onNext(CloudPayBean cloudPayBean) {
                if (assertionObjIsNotNull(cloudPayBean)){
                    mView.gCloudTNSuccess(cloudPayBean);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (mView != null){
                    mView.onFailure(PayChooseContract.FAILURE_GCLOUDTN,errorMsg);
                }
            }
        });
    }

    @Override
    public void refreshOauth(Observable<BaseBean<Boolean>> observable) {
        // This request shows the dialog_login text instead of the payment loading text.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<BaseBean<Boolean>>(mView.getContext(),
                mView.getContext().getResources().getString(R.string.dialog_login)) {
            @Override
            public void onNext(BaseBean<Boolean> payBooleanBaseBean) {
                if (assertionObjIsNotNull(payBooleanBaseBean)){
                    // Only a true data value goes on. A false or null value shows a toast only
                    // and never calls onFailure.
                    if (Boolean.TRUE.equals(payBooleanBaseBean.getData())){
                        // nextPay always receives this fixed type string, whichever payment led to
                        // the refresh.
                        mView.nextPay("AlibabaOAuth");
                    }else {
                        ToastCommon.toast(mView.getContext(),mView.getContext().getString(R.string.refresh_auth_fail));
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (mView != null){
                    // Reported with FAILURE_GCLOUDTN, the same code gCloudTN uses.
                    mView.onFailure(PayChooseContract.FAILURE_GCLOUDTN,errorMsg);
                }
            }
        });
    }

    @Override
    public void gPayOrderNO(Observable<PayOrderNoBean> observable) {
        // The loading text here is a fixed literal, not a string resource.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<PayOrderNoBean>(mView.getContext(),
                "获取订单编号") {
            @Override
            public void onNext(PayOrderNoBean payOrderNoBean) {
                if (assertionObjIsNotNull(payOrderNoBean)){
                    mView.gPayOrderNOSuccess(payOrderNoBean);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (mView != null){
                    mView.onFailure(PayChooseContract.FAILURE_ORDERNO,errorMsg);
                }
            }
        });
    }

    @Override
    public void gIsRefreshOauth(Observable<BaseBean<OauthBeen>> observable,String thirdType) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<BaseBean<OauthBeen>>(mView.getContext(),
                mView.getContext().getResources().getString(R.string.loading_payments)) {
            @Override
            public void onNext(BaseBean<OauthBeen> result) {
                if (assertionObjIsNotNull(result)){
                    // Only the wrapper is checked here. Its inner data goes on unchecked, together
                    // with the caller's thirdType, and onNextPay decides from it whether to pay
                    // again.
                    mView.onNextPay(thirdType,result.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (mView != null){
                    // Reported with FAILURE_GWECHATPAY, the same code gWechatPay uses.
                    mView.onFailure(PayChooseContract.FAILURE_GWECHATPAY,errorMsg);
                }
            }
        });
    }

    @Override
    public void gPayment(Observable<PayQrCodeBean> observable, String thirdType) {
        // This one also uses a fixed literal for the loading text. The response is a PayQrCodeBean
        // from the payqr package.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<PayQrCodeBean>(mView.getContext(),
                "获取收银台") {
            @Override
            public void onNext(PayQrCodeBean payQrCodeBean) {
                if (assertionObjIsNotNull(payQrCodeBean)){
                    // thirdType is echoed back so the view knows which channel this cashier
                    // response belongs to.
                    mView.gPaymentSuccess(thirdType,payQrCodeBean);
                }
            }
            @Override
            public void onError(String errorMsg) {
                if (mView != null){
                    // Reported with FAILURE_ORDERNO, the same code gPayOrderNO uses.
                    mView.onFailure(PayChooseContract.FAILURE_ORDERNO,errorMsg);
                }
            }
        });
    }
}
