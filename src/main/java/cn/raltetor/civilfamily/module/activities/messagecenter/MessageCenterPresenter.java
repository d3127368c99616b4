/*
 * Runs each message-center request through ExecuteHttpManger.executeHttp with a NetworkCallback. A
 * result that passes assertionObjIsNotNull goes to the matching view success method; an error
 * message goes to onFailure with that request's code. Every method reads mView.getContext() when
 * it is called, so the view must be attached first. pSetReads passes no callback, so its outcome
 * reaches nobody.
 */
package cn.raltetor.civilfamily.module.activities.messagecenter;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.BaseBean;
import cn.raltetor.civilfamily.base.mvp.BasePresenterImpl;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;

import rx.Observable;

public class MessageCenterPresenter extends BasePresenterImpl<MessageCenterContract.View> implements MessageCenterContract.Presenter{
    @Override
    public void gMessageList(Observable<MessageListBean> observable) {
        // mView is dereferenced here without a check, so a view must be attached when this method
        // is called.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, new NetworkCallback<MessageListBean>(mView.getContext()) {
            @Override
            public void onNext(MessageListBean messageListBean) {
                // The view is called only when assertionObjIsNotNull(messageListBean) passes.
                // Otherwise the response is dropped silently.
                if (assertionObjIsNotNull(messageListBean)) {
                    mView.gMessageListSuccess(messageListBean);
                }
            }

            @Override
            public void onError(String msg) {
                // The null check makes an error that arrives with no view attached do nothing.
                if (mView != null) {
                    mView.onFailure(MessageCenterContract.FAILURE_GMESSAGELIST, msg);
                }
            }
        });
    }

    @Override
    public void pSetReads(Observable<BaseBean> observable) {
        // The callback is null, so nothing here reports success or failure of the read-marking
        // request.
        ExecuteHttpManger.executeHttp(mView.getContext(), observable, null);
    }

    @Override
    public void gInvitationReplyRefuse(Observable<InvitationReplyBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(),observable,
                new NetworkCallback<InvitationReplyBean>(mView.getContext(), mView.getContext().getResources().getString(R.string.loading_processing)) {
            @Override
            public void onNext(InvitationReplyBean invitationReplyBean) {
                if (assertionObjIsNotNull(invitationReplyBean)) {
                    mView.gInvitationReplyRefuseSuccess(invitationReplyBean);
                }
            }

            @Override
            public void onError(String msg) {
                if (mView != null) {
                    // Code 1 for refuse and 2 for agree let the view tell apart the two reply
                    // requests, which share a bean type.
                    mView.onFailure(MessageCenterContract.FAILURE_GINVITATIONREPLYREFUSE,msg);
                }
            }
        });
    }

    @Override
    public void gInvitationReplyAgree(Observable<InvitationReplyBean> observable) {
        ExecuteHttpManger.executeHttp(mView.getContext(),observable,
                new NetworkCallback<InvitationReplyBean>(mView.getContext(), mView.getContext().getResources().getString(R.string.loading_processing)) {
                    @Override
                    public void onNext(InvitationReplyBean invitationReplyBean) {
                        if (assertionObjIsNotNull(invitationReplyBean)) {
                            mView.gInvitationReplyAgreeSuccess(invitationReplyBean);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (mView != null) {
                            mView.onFailure(MessageCenterContract.FAILURE_GINVITATIONREPLYAGREE,msg);
                        }
                    }
                });
    }
}
