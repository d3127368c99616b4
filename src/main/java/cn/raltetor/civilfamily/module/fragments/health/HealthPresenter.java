/*
 * Sends the article-sort request through ExecuteHttpManger using the view's context. A non-null
 * result is passed to the view's gArticleSortSuccess. An error string goes to onFailure tagged
 * FAILURE_GARTICLESORT.
 */
package cn.raltetor.civilfamily.module.fragments.health;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class HealthPresenter extends BasePresenterImpl<HealthContract.View> implements HealthContract.Presenter{

    @Override
    public void gArticleSort(Observable<ArticleSortBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<ArticleSortBean>() {
            @Override
            public void onNext(ArticleSortBean articleSortBean) {
                if (assertionObjIsNotNull(articleSortBean)){
                    mView.gArticleSortSuccess(articleSortBean);
                }
            }

            @Override
            public void onError(String e) {
                // Errors arriving with no view attached are dropped.
                if(mView != null)
                    mView.onFailure(HealthContract.FAILURE_GARTICLESORT, e);
            }
        });
    }
}
