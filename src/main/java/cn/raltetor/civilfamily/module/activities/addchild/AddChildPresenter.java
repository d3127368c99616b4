/*
 * Runs four network requests for the addchild module and sends each result to the attached view.
 * Each method passes its Observable to ExecuteHttpManger.executeHttp together with an anonymous
 * NetworkCallback. The callback's onNext sends a result to the matching success method on the
 * view. Its onError sends the message to onFailure with the AddChildContract constant for that
 * request. The requests share only the view held in mView by BasePresenterImpl, and each reads
 * mView.getContext() before starting, so a view must be attached before any of them is called.
 */
package cn.raltetor.civilfamily.module.activities.addchild;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class AddChildPresenter extends BasePresenterImpl<AddChildContract.View> implements AddChildContract.Presenter {


    @Override
    public void gClass(Observable<ClassBean> observable) {
        // The callback gets the view's context, and the result reaches gClassSuccess only when
        // assertionObjIsNotNull accepts it.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<ClassBean>(mView.getContext()) {
            @Override
            public void onNext(ClassBean classBean) {
                if (assertionObjIsNotNull(classBean)) {
                    mView.gClassSuccess(classBean);
                }
            }

            @Override
            public void onError(String message) {
                // Errors test mView directly rather than going through assertionObjIsNotNull, so a
                // failure that arrives while mView is null is dropped.
                if (mView != null) {
                    mView.onFailure(AddChildContract.FAILURE_GCLASS, message);
                }
            }
        });
    }

    @Override
    public void gMunu(Observable<PensionMenuBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<PensionMenuBean>(mView.getContext()) {
            @Override
            public void onNext(PensionMenuBean pensionMenuBean) {
                if (assertionObjIsNotNull(pensionMenuBean)) {
                    mView.gMunuSuccess(pensionMenuBean);
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    mView.onFailure(AddChildContract.FAILURE_MENU, message);
                }
            }
        });
    }

    @Override
    public void pAddChild(Observable<AddChildBean> observable) {
        // Unlike the other requests, this callback also gets the loading_adding string, which is
        // resolved from the view's context resources before the request starts.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<AddChildBean>(
                mView.getContext(), mView.getContext().getResources().getString(R.string.loading_adding)) {
            @Override
            public void onNext(AddChildBean addChildBean) {
                if (assertionObjIsNotNull(addChildBean)) {
                    mView.pAddChildSuccess(addChildBean);
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    mView.onFailure(AddChildContract.FAILURE_PADDCHILD, message);
                }
            }
        });
    }

    @Override
    public void pNurse(Observable<NurseBean> observable) {
        // This callback is built with the no-argument NetworkCallback constructor, so no context
        // is passed to it, unlike the other three requests.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<NurseBean>() {
            @Override
            public void onNext(NurseBean nurseBean) {
                if (assertionObjIsNotNull(nurseBean)) {
                    mView.pNurseSuccess(nurseBean);
                }
            }

            @Override
            public void onError(String message) {
                if (mView != null) {
                    mView.onFailure(AddChildContract.FAILURE_NURSE, message);
                }
            }
        });
    }


}
