/*
 * Defines the main screen's calls: the presenter takes observables for the version check and the
 * message count. The view receives either the matching success method or onFailure with one of the
 * two codes below.
 */
package cn.raltetor.civilfamily.module.activities.main;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class MainContract {

    interface View extends BaseView {
        void gCheckVersionSuccess(CheckVersionBean checkVersionBean);

        void gMessageCountSuccess(MessageCountBean messageCountBean);

        void onFailure(int type, String failureMsg);
    }

    interface Presenter extends BasePresenter<MainContract.View> {

        void gCheckVersion(Observable<CheckVersionBean> observable);

        void gMessageCount(Observable<MessageCountBean> observable);
    }


    public static final int FAILURE_GCHECKVERSION = 0x00;

    public static final int FAILURE_GMESSAGECOUNT = 0x01;
}
