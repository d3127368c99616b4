/*
 * Defines the message-center MVP pair. The presenter receives ready-built Rx observables for
 * listing, marking read, refusing and agreeing. The view receives each success result, or a
 * failure message tagged with one of the int codes below.
 */
package cn.raltetor.civilfamily.module.activities.messagecenter;

import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.mvp.BasePresenter;
import cn.raltetor.civilfamily.base.mvp.BaseView;

import rx.Observable;

public class MessageCenterContract {

    /**
     * Passed as the type argument of onFailure, so one callback can tell which request failed;
     * pSetReads has no code.
     */
    public static final int FAILURE_GMESSAGELIST = 0;
    public static final int FAILURE_GINVITATIONREPLYREFUSE = 1;
    public static final int FAILURE_GINVITATIONREPLYAGREE = 2;

    interface Presenter extends BasePresenter<View> {
        void gMessageList(Observable<MessageListBean> observable);
        void pSetReads(Observable<BaseBean> observable);
        void gInvitationReplyRefuse(Observable<InvitationReplyBean> observable);
        void gInvitationReplyAgree(Observable<InvitationReplyBean> observable);
    }

    interface View extends BaseView {
        void gMessageListSuccess(MessageListBean messageListBean);
        void gInvitationReplyRefuseSuccess(InvitationReplyBean invitationReplyBean);
        void gInvitationReplyAgreeSuccess(InvitationReplyBean invitationReplyBean);

        void onFailure(int type, String failureMsg);
    }
}
