/*
 * Runs the gGetById request by passing the Observable and a NetworkCallback to
 * ExecuteHttpManger.executeHttp. It then sends the ArticleBean to the view's gGetByIdSuccess, or
 * reports the error through onFailure.
 */
package cn.raltetor.civilfamily.module.activities.articledetail;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class ArticleDetailPresenter extends BasePresenterImpl<ArticleDetailContract.View> implements ArticleDetailContract.Presenter {


    @Override
    public void gGetById(Observable<ArticleBean> observable) {
        // The view must be attached before gGetById is called, because mView.getContext() is read
        // before the request starts; the later null check covers only the error path.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<ArticleBean>(mView.getContext()) {
            @Override
            public void onNext(ArticleBean articleBean) {
                if (assertionObjIsNotNull(articleBean)) {
                    mView.gGetByIdSuccess(articleBean);
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    mView.onFailure(ArticleDetailContract.FAILURE_GGETBYID, message);
                }
            }
        });
    }
}
