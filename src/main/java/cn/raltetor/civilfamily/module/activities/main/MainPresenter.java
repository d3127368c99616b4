/*
 * Runs the main screen's two requests through ExecuteHttpManger.executeHttp, each with a
 * NetworkCallback built with no arguments, and relays the results to the attached view. Results
 * that pass assertionObjIsNotNull go to the success method, and errors go to onFailure with a
 * MainContract code. mView.getContext() is read as each request starts, so a view must be attached
 * first.
 */
package cn.raltetor.civilfamily.module.activities.main;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class MainPresenter extends BasePresenterImpl<MainContract.View> implements MainContract.Presenter {


    @Override
    public void gCheckVersion(Observable<CheckVersionBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<CheckVersionBean>() {
            @Override
            public void onNext(CheckVersionBean checkVersionBean) {
                // Results rejected by assertionObjIsNotNull are dropped without any callback.
                if (assertionObjIsNotNull(checkVersionBean)) {
                    mView.gCheckVersionSuccess(checkVersionBean);
                }
            }

            @Override
            public void onError(String e) {
                // The view is checked because it may be gone by the time the error arrives.
                if (mView != null) {
                    mView.onFailure(MainContract.FAILURE_GCHECKVERSION, e);
                }
            }
        });
    }

    @Override
    public void gMessageCount(Observable<MessageCountBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<MessageCountBean>() {
            @Override
            public void onNext(MessageCountBean messageCountBean) {
                if (assertionObjIsNotNull(messageCountBean)) {
                    mView.gMessageCountSuccess(messageCountBean);
                }

            }

            @Override
            public void onError(String e) {
                if (mView != null) {
                    mView.onFailure(MainContract.FAILURE_GMESSAGECOUNT, e);
                }
            }
        });
    }
}
