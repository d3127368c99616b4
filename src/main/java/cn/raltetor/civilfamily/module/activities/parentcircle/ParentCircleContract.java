/*
 * Declares the view and presenter interfaces for the parent circle screen, plus the int codes that
 * tell the view which request failed. The presenter takes a ready Observable per request and
 * answers through the matching success method or onFailure.
 */
package cn.raltetor.civilfamily.module.activities.parentcircle;

import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class ParentCircleContract {

    /**
     * Passed as failureMode to onFailure; each value pairs with one presenter method.
     */
    public static final int FAILURE_GMYCHILDRENS = 0, FAILURE_GPARENTLIST = 1, FAILURE_GINVITATION = 2,
            FAILURE_GRELIEVERELATION = 3;

    interface View extends BaseView {
        void gMyChildrensSuccess(ChildrensBean childrensBean);

        void gParentListSuccess(ParentsBean parentsBean);

        void gInvitationSuccess(InvitationBean invitationBean);

        void gRelieveRelationSuccess(RelieveRelationBean relieveRelationBean);

        void onFailure(int failureMode, String msg);
    }

    interface Presenter extends BasePresenter<ParentCircleContract.View> {
        void gMyChildrens(Observable<ChildrensBean> observable);

        void gParentList(Observable<ParentsBean> observable);

        void gInvitation(Observable<InvitationBean> observable);

        void gRelieveRelation(Observable<RelieveRelationBean> observable);
    }
}
