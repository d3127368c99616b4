/*
 * Runs the profile-modify observable through executeHttp, passing the loading_revised string to
 * the callback. A result that passes assertionObjIsNotNull goes to pModifyParentSuccess. An error
 * goes to onFailure with FAILURE_PMODIFYPARENT, only while mView is set.
 */
package cn.raltetor.civilfamily.module.activities.mine;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class MinePresenter extends BasePresenterImpl<MineContract.View> implements MineContract.Presenter{
    @Override
    public void pModifyParent(Observable<ModifyBean> observable) {
        // mView.getContext() is read here without a check, so the view must be attached when this
        // method is called.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<ModifyBean>(mView.getContext(), mView.getContext().getResources().getString(R.string.loading_revised)) {
            @Override
            public void onNext(ModifyBean modifyBean) {
                if (assertionObjIsNotNull(modifyBean)) {
                    mView.pModifyParentSuccess(modifyBean);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    mView.onFailure(MineContract.FAILURE_PMODIFYPARENT,msg);
                }
            }
        });
    }
}
