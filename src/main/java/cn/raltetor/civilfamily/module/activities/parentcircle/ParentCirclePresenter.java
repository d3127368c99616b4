/*
 * Runs the parent circle requests by handing each Observable to ExecuteHttpManger with a
 * NetworkCallback built on the view's context. A response that passes the check goes to the view's
 * matching success method. An error message goes to onFailure, tagged with that request's FAILURE
 * code from ParentCircleContract. The view must be attached when a request starts, because its
 * context is read then; on error, mView is checked for null before use.
 */
package cn.raltetor.civilfamily.module.activities.parentcircle;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class ParentCirclePresenter extends BasePresenterImpl<ParentCircleContract.View> implements ParentCircleContract.Presenter {

    @Override
    public void gMyChildrens(Observable<ChildrensBean> observable) {
        // The callback is an anonymous class, so it reads the presenter's mView field when the
        // response arrives, not when the request was made.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<ChildrensBean>(mView.getContext()) {
            @Override
            public void onNext(ChildrensBean localRespones) {
                // The view is told of success only when assertionObjIsNotNull accepts the
                // response; otherwise no callback reaches the view from here.
                if (assertionObjIsNotNull(localRespones)) {
                    mView.gMyChildrensSuccess(localRespones);
                }
            }

            @Override
            public void onError(String msg) {
                // Skips the report when mView is null at the time the error arrives.
                if (mView != null) {
                    mView.onFailure(ParentCircleContract.FAILURE_GMYCHILDRENS, msg);
                }
            }
        });
    }

    @Override
    public void gParentList(Observable<ParentsBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<ParentsBean>(mView.getContext()) {
            @Override
            public void onNext(ParentsBean localRespones) {
                if (assertionObjIsNotNull(localRespones)) {
                    mView.gParentListSuccess(localRespones);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.onFailure(ParentCircleContract.FAILURE_GPARENTLIST, msg);
                }
            }
        });
    }

    @Override
    public void gInvitation(Observable<InvitationBean> observable) {
        // Unlike the two list requests, this one also gives NetworkCallback the loading_inviting
        // string, read from the view's resources.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<InvitationBean>(mView.getContext(), mView.getContext().getResources().getString(R.string.loading_inviting)) {
            @Override
            public void onNext(InvitationBean localRespones) {
                if (assertionObjIsNotNull(localRespones)) {
                    mView.gInvitationSuccess(localRespones);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.onFailure(ParentCircleContract.FAILURE_GINVITATION, msg);
                }
            }
        });
    }

    @Override
    public void gRelieveRelation(Observable<RelieveRelationBean> observable) {
        // Same pattern as gInvitation, with the loading_delete string instead.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<RelieveRelationBean>(mView.getContext(), mView.getContext().getResources().getString(R.string.loading_delete)) {
            @Override
            public void onNext(RelieveRelationBean localRespones) {
                if (assertionObjIsNotNull(localRespones)) {
                    mView.gRelieveRelationSuccess(localRespones);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.onFailure(ParentCircleContract.FAILURE_GRELIEVERELATION, msg);
                }
            }
        });
    }
}
