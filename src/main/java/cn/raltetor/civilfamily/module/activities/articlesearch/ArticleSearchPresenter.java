/*
 * Runs an article search request through ExecuteHttpManger.executeHttp and sends the outcome back
 * to the bound view. A response that passes assertionObjIsNotNull goes to gSearchArticleSuccess,
 * and an error message goes to onFailure tagged FAILURE_GSEARCHARTICLE.
 */
package cn.raltetor.civilfamily.module.activities.articlesearch;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

/**
 * 文章搜索界面背后的guy
 */

public class ArticleSearchPresenter extends BasePresenterImpl<ArticleSearchContract.View> implements ArticleSearchContract.Presenter {
    @Override
    public void gSearchArticle(Observable<ArticleSearchBean> observable) {
        // The callback here is built with no arguments, unlike the two callbacks in
        // BindPhoneNumberPresenter, which pass a context and a loading message.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<ArticleSearchBean>() {
            @Override
            public void onNext(ArticleSearchBean articleSearchBean) {
                if (assertionObjIsNotNull(articleSearchBean)) {
                    mView.gSearchArticleSuccess(articleSearchBean);
                }
            }

            @Override
            public void onError(String e) {
                // The view may already be detached when the error arrives, so the failure is
                // dropped instead of being sent to a null view.
                if (mView != null) {
                    mView.onFailure(ArticleSearchContract.FAILURE_GSEARCHARTICLE, e);
                }
            }
        });
    }
}
