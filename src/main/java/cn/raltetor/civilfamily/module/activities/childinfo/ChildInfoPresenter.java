/*
 * Runs each student-list screen request through ExecuteHttpManger and passes the result back to
 * the attached view. Each method wraps the given Observable in a NetworkCallback built from the
 * view's context. On success the data goes to the matching view method, and on error onFailure
 * gets that request's ChildInfoContract code.
 */
package cn.raltetor.civilfamily.module.activities.childinfo;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class ChildInfoPresenter extends BasePresenterImpl<ChildInfoContract.View> implements ChildInfoContract.Presenter {
    @Override
    public void gChildList(Observable<ChildListBean> childListBeanObservable) {
        // mView.getContext() is called before the request starts, so a view must be attached when
        // this runs, or the call throws a NullPointerException.
        ExecuteHttpManger.executeHttp(mView.getContext(), childListBeanObservable, new NetworkCallback<ChildListBean>(mView.getContext()) {
            @Override
            public void onNext(ChildListBean data) {
                // The result reaches the view only when assertionObjIsNotNull accepts it.
                // Otherwise the response is dropped silently.
                if (assertionObjIsNotNull(data)) {
                    mView.gChildListSuccess(data);
                }
            }

            @Override
            public void onError(String msg) {
                // The view may have detached by the time an error arrives, so it is checked before
                // onFailure is called.
                if (mView != null) {
                    mView.onFailure(ChildInfoContract.FAILURE_GCHILDLIST, msg);
                }
            }
        });
    }

    @Override
    public void pCheckBox(Observable<CheckBoxBean> checkBoxObservable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), checkBoxObservable, new NetworkCallback<CheckBoxBean>(mView.getContext()) {
            @Override
            public void onNext(CheckBoxBean data) {
                if (assertionObjIsNotNull(data)) {
                    mView.pCheckBoxSuccess(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.onFailure(ChildInfoContract.FAILURE_PCHECKBOX, msg);
                }
            }
        });
    }

    @Override
    public void gRemoveChild(Observable<DeleteChildBean> mObservable) {
        // Unlike the other two requests, this callback also gets the loading_delete string through
        // the NetworkCallback constructor.
        ExecuteHttpManger.executeHttp(mView.getContext(), mObservable, new NetworkCallback<DeleteChildBean>(mView.getContext(), mView.getContext().getResources().getString(R.string.loading_delete)) {
            @Override
            public void onNext(DeleteChildBean data) {
                if (assertionObjIsNotNull(data)) {
                    mView.gRemoveChildSuccess(data);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.onFailure(ChildInfoContract.FAILURE_GREMOVECHILD, msg);
                }
            }
        });
    }
}
