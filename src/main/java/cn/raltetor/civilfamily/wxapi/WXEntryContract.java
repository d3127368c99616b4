/*
 * Defines the MVP contract between the WeChat entry activity and its presenter. The presenter
 * receives prebuilt request observables and reports results through View.
 */
package cn.raltetor.civilfamily.wxapi;

import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class WXEntryContract {
    /**
     * The only failure type defined here, passed to onFailure by both presenter requests.
     */
    public static final int FAILURE_GWECHATACCESSTOKEN = 0;

    interface View extends BaseView {
        void gWechatAccessTokenSuccess(WechatAccessTokenBean wechatAccessTokenBean);

        void onFailure(int type, String failureMsg);
    }

    interface Presenter extends BasePresenter<View> {
        void gWechatAccessToken(Observable<WechatAccessTokenBean> observable);

        void refreshOauth(Observable<BaseBean<Boolean>> observable);
    }
}
