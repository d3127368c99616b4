/*
 * Runs the given MySelfBean request through ExecuteHttpManger and routes the outcome to the view:
 * non-null results go to gMySelfSuccess, errors to onFailure with FAILURE_GMYSELF.
 */
package cn.raltetor.civilfamily.module.fragments.mine;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class MinePresenter extends BasePresenterImpl<MineContract.View>
        implements MineContract.Presenter {

    @Override
    public void gMySelf(Observable<MySelfBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<MySelfBean>(mView.getContext()) {
            @Override
            public void onNext(MySelfBean mySelfBean) {
                // A null result is dropped with no callback to the view.
                if (assertionObjIsNotNull(mySelfBean)) {
                    mView.gMySelfSuccess(mySelfBean);
                }
            }

            @Override
            public void onError(String e) {
                // Guards against a detached view before reporting the error.
                if (mView != null)
                    mView.onFailure(MineContract.FAILURE_GMYSELF, e);
            }


        });

    }



}
