/*
 * Runs the collect-list request through ExecuteHttpManger, using a NetworkCallback built on the
 * view's context. Responses that pass assertionObjIsNotNull go to gCollectListSuccess, and errors
 * go to onFailure tagged FAILURE_GCOLLECTLIST. mView must be set when gCollectList is called,
 * because its context is read before the request starts.
 */
package cn.raltetor.civilfamily.module.activities.collect;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

/**
 * 我的收藏调度管理类
 */

public class CollectPresenter extends BasePresenterImpl<CollectContract.View> implements CollectContract.Presenter {
    @Override
    public void gCollectList(Observable<CollectBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<CollectBean>(mView.getContext()) {
            @Override
            public void onNext(CollectBean collectBean) {
                if (assertionObjIsNotNull(collectBean)) {
                    mView.gCollectListSuccess(collectBean);
                }
            }

            @Override
            public void onError(String e) {
                // Only the error path checks mView for null before reporting.
                if (mView != null) {
                    mView.onFailure(CollectContract.FAILURE_GCOLLECTLIST, e);
                }
            }
        });
    }
}
