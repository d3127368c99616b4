/*
 * Pairs a view and presenter: the presenter runs a MySelfBean request and answers through
 * gMySelfSuccess or onFailure.
 */
package cn.raltetor.civilfamily.module.fragments.mine;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class MineContract {

    /**
     * Failure type that onFailure receives for the gMySelf request.
     */
    public static final int FAILURE_GMYSELF = 0;

    interface View extends BaseView {


        void gMySelfSuccess(MySelfBean mySelfBean);


        void onFailure(int type, String failureMsg);
    }


    interface Presenter extends BasePresenter<View> {


        void gMySelf(Observable<MySelfBean> bindObs);



    }


}
