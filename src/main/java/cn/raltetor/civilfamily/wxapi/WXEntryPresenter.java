/*
 * Runs the request observables built by the activity through ExecuteHttpManger, each with a
 * NetworkCallback labelled by the login dialog string. Token results go to
 * View.gWechatAccessTokenSuccess. Refresh results post an EventBusPay on the default EventBus or
 * show a toast. Errors from both go to View.onFailure.
 */
package cn.raltetor.civilfamily.wxapi;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.module.activities.paychoose.EventBusPay;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;
import cn.raltetor.civilfamily.utils.ToastCommon;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class WXEntryPresenter extends BasePresenterImpl<WXEntryContract.View> implements WXEntryContract.Presenter {

    @Override
    public void gWechatAccessToken(Observable<WechatAccessTokenBean> observable) {
        // mView.getContext() is dereferenced before any null check, so the view must be attached
        // when this is called.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable,
                new NetworkCallback<WechatAccessTokenBean>(mView.getContext(),
                        mView.getContext().getResources().getString(R.string.dialog_login)) {
                    @Override
                    public void onNext(WechatAccessTokenBean wechatAccessTokenBean) {
                        // A response that fails assertionObjIsNotNull is dropped without calling
                        // the view, so the activity is not finished from here.
                        if (assertionObjIsNotNull(wechatAccessTokenBean)) {
                            mView.gWechatAccessTokenSuccess(wechatAccessTokenBean);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // Guards against mView being null by the time the error arrives.
                        if (mView != null) {
                            mView.onFailure(WXEntryContract.FAILURE_GWECHATACCESSTOKEN, e);
                        }
                    }
                });
    }

    @Override
    public void refreshOauth(Observable<BaseBean<Boolean>> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable,
                new NetworkCallback<BaseBean<Boolean>>(mView.getContext(),
                        mView.getContext().getResources().getString(R.string.dialog_login)) {
                    @Override
                    public void onNext(BaseBean<Boolean> bean) {
                        if (assertionObjIsNotNull(bean)) {
                            // Only a true data field goes on; false or null shows the toast.
                            if (Boolean.TRUE.equals(bean.getData())) {
                                // Posts the same "WeiXinOAuth" name the request used. It does not
                                // call back the view.
                                EventBus.getDefault().post(new EventBusPay("WeiXinOAuth"));
                            }else {
                                ToastCommon.toast(mView.getContext(),mView.getContext().getString(R.string.refresh_auth_fail));
                            }
                        }
                    }

                    @Override
                    public void onError(String e) {
                        if (mView != null) {
                            // Reuses the token failure type, since the contract defines no
                            // separate one for refresh.
                            mView.onFailure(WXEntryContract.FAILURE_GWECHATACCESSTOKEN, e);
                        }
                    }
                });
    }
}
