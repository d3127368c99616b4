/*
 * Declares the view and presenter for loading article sorts: the presenter takes an Observable of
 * ArticleSortBean, and the view receives either that bean or a failure type with a message.
 */
package cn.raltetor.civilfamily.module.fragments.health;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

/**
 * contract是契约的接口，在调取网络接口的项目里，我们会在各个页面上定义一个View、一个Presenter
 * 并将他们自己写的业务方法写在接口里面
 */

public class HealthContract {
    public static final int FAILURE_GARTICLESORT = 2;
    interface View extends BaseView {
        void gArticleSortSuccess(ArticleSortBean articleSortBean);

        void onFailure(int type, String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void gArticleSort(Observable<ArticleSortBean> observable);
    }
}
