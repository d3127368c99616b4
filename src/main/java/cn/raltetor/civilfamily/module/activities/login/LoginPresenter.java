/*
 * Runs each login-screen request through ExecuteHttpManger.executeHttp with a NetworkCallback that
 * relays the outcome to the attached view. A result that passes assertionObjIsNotNull goes to the
 * matching success method, and an error goes to onFailure with a code from LoginContract. Each
 * method reads mView.getContext() as the request starts, so a view must be attached before any
 * call.
 */
package cn.raltetor.civilfamily.module.activities.login;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.module.activities.main.CheckVersionBean;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class LoginPresenter extends BasePresenterImpl<LoginContract.View> implements LoginContract.Presenter {
    @Override
    public void gLogin(final Observable<LoginBean> observable) {
        // The second constructor argument is a string resource passed along with the context; the
        // version check further down uses the no-argument callback instead.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<LoginBean>(mView.getContext(), mView.getContext().getResources().getString(R.string.dialog_login)) {
            @Override
            public void onNext(LoginBean loginBean) {
                // Only results that pass assertionObjIsNotNull reach the view; others are dropped
                // with no failure callback.
                if (assertionObjIsNotNull(loginBean)) {
                    mView.gLoginSuccess(loginBean);
                }
            }

            @Override
            public void onError(String e) {
                // The view may have been detached by the time the error arrives, so it is checked
                // before use.
                if (mView != null) {
                    mView.onFailure(LoginContract.FAILURE_GLOGIN, e);
                }
            }
        });
    }

    @Override
    public void gGetVerification(Observable<BaseBean> observable) {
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
                    mView.onFailure(LoginContract.FAILURE_GGETVERIFICATION, e);
                }
            }
        });
    }

    @Override
    public void gCheckVersion(Observable<CheckVersionBean> observable) {
        // No context or message string is given to this callback, unlike the other three requests.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<CheckVersionBean>() {
            @Override
            public void onNext(CheckVersionBean checkVersionBean) {
                if (assertionObjIsNotNull(checkVersionBean)) {
                    mView.gCheckVersionSuccess(checkVersionBean);
                }
            }

            @Override
            public void onError(String e) {
                if (mView != null) {
                    mView.onFailure(LoginContract.FAILURE_GCHECKVERSION, e);
                }
            }
        });
    }

    @Override
    public void gGetImgCode(Observable<BaseBean> observable) {

        // Uses the same sending message as the verification request.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<BaseBean>(mView.getContext(), mView.getContext().getResources().getString(R.string.loading_sending)) {
            @Override
            public void onNext(BaseBean o) {
                if (assertionObjIsNotNull(o)) {
                    mView.gGetImgCodeSuccess(o);
                }
            }

            @Override
            public void onError(String e) {
                if (mView != null) {
                    // Errors here carry FAILURE_GGETVERIFICATION, so by type alone the view sees
                    // them the same as verification-code errors.
                    mView.onFailure(LoginContract.FAILURE_GGETVERIFICATION, e);
                }
            }
        });
    }
}
