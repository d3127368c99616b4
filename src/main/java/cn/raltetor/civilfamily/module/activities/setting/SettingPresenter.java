/*
 * Runs the logout request handed in by the view and reports the result back to that view.
 */
package cn.raltetor.civilfamily.module.activities.setting;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class SettingPresenter extends BasePresenterImpl<SettingContract.View> implements SettingContract.Presenter {
    @Override
    public void gLogout(Observable<BaseBean> observable) {
        // mView must be attached when this is called, since it supplies the context and the
        // loading text. The null checks below skip the reply if no view is attached when it
        // arrives, and errors are reported tagged FAILURE_GLOGOUT.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<BaseBean>(mView.getContext(), mView.getContext().getResources().getString(R.string.loading_logout)) {
            @Override
            public void onNext(BaseBean baseBean) {
                if(mView != null){
                    mView.gLogoutSuccess(baseBean);
                }
            }

            @Override
            public void onError(String message) {
                if(mView != null){
                    mView.onFailure(SettingContract.FAILURE_GLOGOUT,message);
                }
            }
        });

    }
}
