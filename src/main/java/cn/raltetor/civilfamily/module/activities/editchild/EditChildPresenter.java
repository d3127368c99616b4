/*
 * Runs each of the screen's server requests and passes the outcome back to the view. Every method
 * hands the given Observable to ExecuteHttpManger with a NetworkCallback. onNext forwards a
 * response to the matching *Success method of the view, and onError forwards the message to
 * onFailure, tagged with that request's FAILURE_ constant. mView is read when each method starts,
 * so the view must already be attached.
 */
package cn.raltetor.civilfamily.module.activities.editchild;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.module.activities.addchild.ClassBean;
import cn.raltetor.civilfamily.module.activities.addchild.NurseBean;
import cn.raltetor.civilfamily.module.activities.addchild.PensionMenuBean;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

/**
 * Description: EditChildPresenter
 */

public class EditChildPresenter extends BasePresenterImpl<EditChildContract.View> implements EditChildContract.Presenter {
    @Override
    public void gClass(Observable<ClassBean> obs) {
        ExecuteHttpManger.executeHttp(mView.getContext(), obs, new NetworkCallback<ClassBean>(mView.getContext()) {
            @Override
            public void onNext(ClassBean classBean) {
                // The response is forwarded only when assertionObjIsNotNull accepts it. Otherwise
                // the view gets neither a success nor a failure call.
                if (assertionObjIsNotNull(classBean)) {
                    mView.gClassSuccess(classBean);
                }
            }

            @Override
            public void onError(String message) {
                // The view may already be detached when the error arrives, so mView is checked
                // before use.
                if (null != mView) {
                    mView.onFailure(EditChildContract.FAILURE_GCLASS, message);
                }
            }
        });
    }

    @Override
    public void pEditChild(Observable<EditChildBean> obs) {
        // This request alone passes a loading text to its callback. The nursing request uses the
        // no-argument callback, and the other two pass only the context.
        ExecuteHttpManger.executeHttp(mView.getContext(), obs, new NetworkCallback<EditChildBean>(mView.getContext(), mView.getContext().getResources().getString(R.string.loading_revised)) {
            @Override
            public void onNext(EditChildBean editChildBean) {
                if (assertionObjIsNotNull(editChildBean)) {
                    mView.pEditChildSuccess(editChildBean);
                }
            }

            @Override
            public void onError(String message) {
                if (null != mView) {
                    mView.onFailure(EditChildContract.FAILURE_PEDITCHILD, message);
                }
            }
        });
    }

    @Override
    public void pNurse(Observable<NurseBean> obs) {
        ExecuteHttpManger.executeHttp(mView.getContext(), obs, new NetworkCallback<NurseBean>() {
            @Override
            public void onNext(NurseBean nurseBean) {
                if (assertionObjIsNotNull(nurseBean)) {
                    mView.pNurseSuccess(nurseBean);
                }
            }

            @Override
            public void onError(String message) {
                if (null != mView) {
                    mView.onFailure(EditChildContract.FAILURE_NURSE, message);
                }
            }
        });
    }

    @Override
    public void gMunu(Observable<PensionMenuBean> obs) {
        ExecuteHttpManger.executeHttp(mView.getContext(), obs, new NetworkCallback<PensionMenuBean>(mView.getContext()) {
            @Override
            public void onNext(PensionMenuBean menuBean) {
                if (assertionObjIsNotNull(menuBean)) {
                    mView.gMunuSuccess(menuBean);
                }
            }

            @Override
            public void onError(String message) {
                if (null != mView) {
                    mView.onFailure(EditChildContract.FAILURE_MENU, message);
                }
            }
        });
    }

}
