/*
 * Shows the user's messages as a paged, pull-to-refresh list and marks every page it receives as
 * read on the server. Refresh, load-more and the retry button set mCurrentPage and then call
 * getData. gMessageListSuccess gives the result to the adapter with that page number, settles the
 * refresh layout in onSuccess, and sends one set-read request naming every id on the page. Item
 * taps either open the payment list or send an invitation reply. The tapped position is kept so
 * the reply handlers can reset that row. Failures roll the page back and stop the refresh layout's
 * animations.
 */
package cn.raltetor.civilfamily.module.activities.messagecenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.config.AppConfig;
import cn.raltetor.civilfamily.dialog.SingleDialog;
import cn.raltetor.civilfamily.listener.OnItemClickMessageCenterRVListener;
import cn.raltetor.civilfamily.module.activities.paymentlist.PaymentListActivity;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;
import cn.raltetor.civilfamily.view.CateringRecycleView;
import cn.raltetor.civilfamily.view.TFSmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MessageCenterActivity extends MVPBaseActivity<MessageCenterContract.View, MessageCenterPresenter> implements MessageCenterContract.View, OnItemClickMessageCenterRVListener<MessageListBean.DataBean>, OnRefreshLoadMoreListener {
    TextView mTitleTv;
    CateringRecycleView mCrv;
    LinearLayout mEmptyLl;
    TFSmartRefreshLayout mSrl;
    private MessageCenterAdapter mMessageCenterAdapter;

    /**
     * Pages start at 1. Refresh and the retry button reset it to 1; load-more raises it before
     * requesting, and a failed page lowers it again.
     */
    private int mCurrentPage = 1;
    private int mPosition;//选中条目的position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagecenter);
        ButterKnife.inject(this);
        mTitleTv.setText(getString(R.string.title_msg_center));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCrv.setLayoutManager(linearLayoutManager);
        mMessageCenterAdapter = new MessageCenterAdapter(this);
        mCrv.setAdapter(mMessageCenterAdapter);
        mCrv.setEmptyView(mEmptyLl);
        mSrl.setOnRefreshLoadMoreListener(this);
        // mCurrentPage starts at 1, so the first load fetches page 1.
        getData();
    }


    /**
     * The page is read when this runs, so each caller sets mCurrentPage before calling.
     */
    private void getData() {
        mPresenter.gMessageList(bindObs(getRequestService().gMessageList(mCurrentPage)));

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                this.finish();
                break;
            case R.id.try_bt:
                mCurrentPage = 1;
                getData();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request. A non-OK code or an error lowers it again.
        mCurrentPage++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mCurrentPage = 1;
        getData();
    }

    @Override
    public void gMessageListSuccess(MessageListBean messageListBean) {
        if (messageListBean.getCode() == HttpResponseCode.STATUS_OK) {
            if (messageListBean.getData() != null) {
                // mCurrentPage still holds the requested page here, and both the adapter and
                // onSuccess use it to choose between replacing and appending.
                mMessageCenterAdapter.setData(messageListBean.getData(), mCurrentPage);
                onSuccess(mSrl, messageListBean.getData());
                // For example, ids 7 and 9 produce the query messageIds=7&messageIds=9. An empty
                // page sends no set-read request.
                if (messageListBean.getData().size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < messageListBean.getData().size(); i++) {
                        sb.append("messageIds=" + messageListBean.getData().get(i).getId());
                        // The separator goes between ids only, never after the last one.
                        if (messageListBean.getData().size() - 1 != i) {
                            sb.append("&");
                        }
                    }
                    // The full set-read URL is built from AppConfig.BASE_IP, the path and the id
                    // query. Its result goes to the presenter's pSetReads.
                    mPresenter.pSetReads(bindObs(getRequestService().pSetReads(AppConfig.BASE_IP + "/api/v1.0/parent/message/set_read?" + sb.toString())));
                }
            }
        } else {
            // This undoes load-more's increment. Page 1 is never lowered below 1.
            if (mCurrentPage > 1) {
                mCurrentPage--;
            }
            StatusCodeUtil.alertStatusCode(mSrl, this, "none", messageListBean.getCode());
        }
    }

    @Override
    public void gInvitationReplyRefuseSuccess(InvitationReplyBean invitationReplyBean) {
        // The processed check runs before the code check, so the row is reset even when the code
        // is not OK.
        if (invitationReplyBean.getData() != null) {
            if (invitationReplyBean.getData().isProcessed()) {//说明已经被处理过
                // mPosition is the row that was tapped last, stored in onItemClick before the
                // reply request was sent.
                mMessageCenterAdapter.setItemDefault(mPosition);
            }
        }
        if (invitationReplyBean.getCode() == HttpResponseCode.STATUS_OK) {
            // The dialog has an empty title, and its confirm text is set after it is shown.
            SingleDialog singleDialog = new SingleDialog(this, "", getString(R.string.refuse));
            singleDialog.show();
            singleDialog.setConfirmText(getString(R.string.got_it));
        } else {
            StatusCodeUtil.alertStatusCode(mSrl, this, "gInvitationReply", invitationReplyBean.getCode());
        }
    }

    @Override
    public void gInvitationReplyAgreeSuccess(InvitationReplyBean invitationReplyBean) {
        if (invitationReplyBean.getData() != null) {
            if (invitationReplyBean.getData().isProcessed()) {//说明已经被处理过
                mMessageCenterAdapter.setItemDefault(mPosition);
            }
        }
        if (invitationReplyBean.getCode() == HttpResponseCode.STATUS_OK) {
            SingleDialog singleDialog = new SingleDialog(this, "", getString(R.string.successfully_joined));
            singleDialog.show();
            singleDialog.setConfirmText(getString(R.string.got_it));
        } else {
            // Refuse and agree share the same status-handler tag.
            StatusCodeUtil.alertStatusCode(mSrl, this, "gInvitationReply", invitationReplyBean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        // A failed later page is asked for again by the next load-more.
        if (type == MessageCenterContract.FAILURE_GMESSAGELIST && mCurrentPage > 1) {
            mCurrentPage--;
        }
        // Both refresh and load-more are stopped for every failure type, including invitation
        // replies.
        onRefreshAndLoadMoreFailure(mSrl);
        ToastCommon.toast(this, failureMsg);
    }

    @Override
    public void onItemClick(View view, int position, MessageListBean.DataBean itemData, int type) {

        // Both payment message types open the same payment list screen.
        if ("PAYMENT_SUCCESS".equals(itemData.getRefType())) {//支付成功
            Intent payIntent = new Intent(this, PaymentListActivity.class);
            startActivity(payIntent);
        } else if ("MEAL_PAYMENT".equals(itemData.getRefType())) {
            Intent intent = new Intent(this, PaymentListActivity.class);
            startActivity(intent);
        } else if ("INVITATION_PARENT".equals(itemData.getRefType())) {// 邀请加入点餐、同意、拒绝家长
            mPosition = position;
            // Type 0 sends reply value 2 (refuse) and type 1 sends reply value 1 (agree). Any
            // other type only records the position.
            switch (type) {
                case 0:
                    mPresenter.gInvitationReplyRefuse(bindObs(getRequestService().gInvitationReply(itemData.getRefId(), 2)));
                    break;
                case 1:
                    mPresenter.gInvitationReplyAgree(bindObs(getRequestService().gInvitationReply(itemData.getRefId(), 1)));
                    break;
            }

        } else {
            // Any refType other than the three known ones only shows an error toast.
            ToastCommon.toast(this, R.string.message_type_error);
        }
    }


    /**
     * On page 1, it ends the refresh, clears the no-more-data flag so load-more works again, and
     * ends any pending load-more. On a later page, an empty list marks no more data. For example,
     * page 3 returning 0 items stops further load-more. A null layout returns without doing
     * anything.
     */
    public void onSuccess(RefreshLayout smartRefreshLayout, List dataBeans) {
        if (smartRefreshLayout == null) {
            return;
        }
        if (mCurrentPage == 1) {
            smartRefreshLayout.finishRefresh(true);
            smartRefreshLayout.setNoMoreData(false);
            smartRefreshLayout.finishLoadMore(true);
        } else {

            if (dataBeans.size() > 0) {
                smartRefreshLayout.finishLoadMore(true);
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }
}
