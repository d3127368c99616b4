/*
 * Declares the settings view callbacks and the presenter's logout call; FAILURE_GLOGOUT tags a
 * failed logout in onFailure so the view can tell which request failed.
 */
package cn.raltetor.civilfamily.module.activities.setting;

import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class SettingContract {

    public static final int FAILURE_GLOGOUT = 0;

    interface View extends BaseView{
        void gLogoutSuccess(BaseBean baseBean);
        void onFailure(int type, String failureMsg);
    }
    interface Presenter extends BasePresenter<SettingContract.View> {
        void gLogout(Observable<BaseBean> observable);
    }
}
