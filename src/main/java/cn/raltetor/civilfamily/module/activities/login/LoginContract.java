/*
 * Defines the calls between the login screen and its presenter. The presenter takes ready-built
 * observables for login, verification code, version check and image code. It reports each result
 * back through one success method on the view, or through onFailure with a code from below.
 */
package cn.raltetor.civilfamily.module.activities.login;

import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;
import cn.raltetor.civilfamily.module.activities.main.CheckVersionBean;

import rx.Observable;

public class LoginContract {

    /**
     * Callbacks the presenter invokes; the type passed to onFailure is one of the FAILURE_
     * constants in this class.
     */
    interface View extends BaseView {
        void gLoginSuccess(LoginBean loginBean);

        void gGetVerificationSuccess(BaseBean baseBean);

        void gCheckVersionSuccess(CheckVersionBean checkVersionBean);

        void gGetImgCodeSuccess(BaseBean baseBean);

        void onFailure(int type, String failureMsg);
    }

    interface Presenter extends BasePresenter<LoginContract.View> {
        /**
         * 登录
         */
        void gLogin(Observable<LoginBean> observable);

        /**
         * 获取验证码
         */
        void gGetVerification(Observable<BaseBean> observable);
        void gCheckVersion(Observable<CheckVersionBean>observable);

        /**
         * 图片验证码
         */
        void gGetImgCode(Observable<BaseBean> observable);
    }

    /**
     * 失败请求码
     */

    public static final int FAILURE_GLOGIN = 0x00;
    public static final int FAILURE_GGETVERIFICATION = 0x01;
    public static final int FAILURE_GCHECKVERSION = 0x02;
}
