/*
 * Defines the search contract: the presenter takes a prepared Observable of ArticleSearchBean, and
 * the view gets the bean back or a failure type and message.
 */
package cn.raltetor.civilfamily.module.activities.articlesearch;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class ArticleSearchContract {
    public static final int FAILURE_GSEARCHARTICLE = 0;
    interface View extends BaseView{
        void gSearchArticleSuccess(ArticleSearchBean articleSearchBean);

        void onFailure(int failureType, String failureMsg);
    }
    interface Presenter extends BasePresenter<View>{
        void gSearchArticle(Observable<ArticleSearchBean> observable);
    }
}
