/*
 * Executes the two bind-phone requests through ExecuteHttpManger. Each request has a callback
 * built with a loading message, loading_sending for the code and dialog_login for binding, and
 * that callback forwards responses passing assertionObjIsNotNull to the matching success method on
 * the view. Errors reach onFailure with that request's failure constant, and they are dropped when
 * the view is gone.
 */
package cn.raltetor.civilfamily.module.activities.bindphonenumber;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class BindPhoneNumberPresenter extends BasePresenterImpl<BindPhoneNumberContract.View> implements BindPhoneNumberContract.Presenter {
    @Override
    public void gGetVerification(Observable<BaseBean> observable) {
        // mView.getContext() is read three times while building this call, so the method must only
        // be called while a view is attached.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<BaseBean>(mView.getContext(), mView.getContext().getResources().getString(R.string.loading_sending)) {
            @Override
            public void onNext(BaseBean baseBean) {
                if (assertionObjIsNotNull(baseBean)) {
                    mView.gGetVerificationSuccess(baseBean);
                }
            }

            @Override
            public void onError(String e) {
                if (mView != null) {
                    mView.onFailure(BindPhoneNumberContract.FAILURE_GGETVERIFICATION, e);
                }
            }
        });
    }

    @Override
    public void gBindParent(Observable<BindPhoneBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<BindPhoneBean>(mView.getContext(), mView.getContext().getResources().getString(R.string.dialog_login)) {
            @Override
            public void onNext(BindPhoneBean bindPhoneBean) {
                // A response for which assertionObjIsNotNull returns false is dropped, so neither
                // a success nor a failure reaches the view.
                if (assertionObjIsNotNull(bindPhoneBean)) {
                    mView.gBindParentSuccess(bindPhoneBean);
                }
            }

            @Override
            public void onError(String e) {
                if (mView != null) {
                    mView.onFailure(BindPhoneNumberContract.FAILURE_GBINDPARENT, e);
                }
            }
        });
    }
}
