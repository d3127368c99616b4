/*
 * Runs the tag and comment requests through ExecuteHttpManger using the view's context, then
 * forwards each result to the view. A response reaches the view only if assertionObjIsNotNull
 * accepts it. An error reaches the view only while mView is non-null, tagged with the matching
 * failure code from OpinionContract.
 */
package cn.raltetor.civilfamily.module.activities.opinion;

import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.CommentBean;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

/**
 * @description: OpinionActivity Presenter
 */
public class OpinionPresenter extends BasePresenterImpl<OpinionContract.View> implements OpinionContract.Presenter {

    @Override
    public void gGetTag(Observable<TagBean> observable) {

        // mView is dereferenced here without a check, so this must be called while a view is
        // attached, as the activity does from onCreate.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<TagBean>() {
            @Override
            public void onNext(TagBean tagBean) {
                // A response rejected here reaches neither the success callback nor onFailure, so
                // the view hears nothing.
                if (assertionObjIsNotNull(tagBean)) {
                    mView.gGetTagSuccess(tagBean);
                }
            }

            @Override
            public void onError(String msg) {
                // Checked because the view may have been cleared by the time the error arrives.
                if (mView != null) {
                    mView.onFailure(OpinionContract.FAILURE_GGETTAG, msg);
                }
            }
        });
    }

    @Override
    public void pComment(Observable<CommentBean> observable) {

        // Same rule as gGetTag: mView must be set when the comment is submitted.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<CommentBean>() {
            @Override
            public void onNext(CommentBean commentBean) {
                // A rejected reply leaves the screen without a success dialog or a failure toast.
                if (assertionObjIsNotNull(commentBean)) {
                    mView.pCommentSuccess(commentBean);
                }
            }

            @Override
            public void onError(String msg) {
                // The error is dropped when no view is attached.
                if (mView != null) {
                    mView.onFailure(OpinionContract.FAILURE_PCOMMENT, msg);
                }
            }
        });
    }
}
