/*
 * Declares the presenter and view interfaces for the gGetById request. The presenter takes an
 * Observable of ArticleBean, and the view receives either the bean or onFailure with a type and a
 * message.
 */
package cn.raltetor.civilfamily.module.activities.articledetail;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class ArticleDetailContract {

    /**
     * Type passed to onFailure when gGetById fails; it is the only failure constant declared here.
     */
    public static final int FAILURE_GGETBYID = 0;


    interface Presenter extends BasePresenter<View> {
        void gGetById(Observable<ArticleBean> observable);
    }

    interface View extends BaseView {
        void gGetByIdSuccess(ArticleBean articleBean);

        void onFailure(int type, String msg);
    }
}
