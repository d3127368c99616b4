/*
 * Shows the user's children in a pull-to-refresh list and handles the actions on each row.
 * onCreate binds the views and sets up the adapter, the empty view and refresh with load-more
 * turned off. The list is requested through the presenter on every onResume, pull-to-refresh and
 * retry tap, and the presenter answers through the gChildListSuccess, pCheckBoxSuccess,
 * gRemoveChildSuccess and onFailure callbacks. onItemClick picks an action by type code: set the
 * default child, pay, delete after confirmation, or edit. Changing the default clears the shared
 * MyApplication mStudentId, and deleting the default child also clears it.
 */
package cn.raltetor.civilfamily.module.activities.childinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.dialog.CommonDialog;
import cn.raltetor.civilfamily.listener.OnClickCommonDialogListener;
import cn.raltetor.civilfamily.listener.OnItemClickChildInfoRVListener;
import cn.raltetor.civilfamily.module.activities.addchild.AddChildActivity;
import cn.raltetor.civilfamily.module.activities.editchild.EditChildActivity;
import cn.raltetor.civilfamily.module.activities.paychoose.PayChooseActivity;
import cn.raltetor.civilfamily.module.activities.paymentlist.PaymentListActivity;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.StringUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;
import cn.raltetor.civilfamily.view.CateringRecycleView;
import cn.raltetor.civilfamily.view.TFSmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 孩子信息
 */

public class ChildInfoActivity extends MVPBaseActivity<ChildInfoContract.View, ChildInfoPresenter>
        implements ChildInfoContract.View , OnItemClickChildInfoRVListener<ChildListBean.DataBean> , OnRefreshListener {

    /**
     * Extra key under which case 3 passes the tapped child bean to EditChildActivity.
     */
    public static final String INTENT_CHILDBEAN = "intent_childbean";
    TextView mTitleTv;
    CateringRecycleView mCrv;
    LinearLayout mEmptyLl;
    TFSmartRefreshLayout mSrl;

    /**
     * Written only by the pay action (case 1) before it is forwarded as an extra.
     */
    private String mBillPaymentOrderID;
    private ChildInfoAdapter mChildInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childinfo);
        // Must follow setContentView, because the injector looks the ids up in the inflated
        // layout. The four view fields stay null until this runs.
        ButterKnife.inject(this);

        mTitleTv.setText(getString(R.string.child_info));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCrv.setLayoutManager(linearLayoutManager);
        mChildInfoAdapter = new ChildInfoAdapter(this);
        mCrv.setAdapter(mChildInfoAdapter);
        mCrv.setEmptyView(mEmptyLl);

        mSrl.setEnableLoadMore(false);
        // Only pull-down is active, and it reaches getData through onRefresh.
        mSrl.setOnRefreshListener(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
            // Both add controls fall through to the same branch.
            case R.id.add_bt:
            case R.id.add_tv:
                Intent intent = new Intent(this,AddChildActivity.class);
                startActivity(intent);
                break;
            // The retry button simply re-requests the list.
            case R.id.try_bt:
                getData();
                break;
        }
    }

    @Override
    public void gChildListSuccess(ChildListBean childListBean) {
        // Success is judged by non-null data, not by the code. Only this branch ends the refresh
        // state; null data hands the code to StatusCodeUtil under the tag "none".
        if (childListBean.getData() != null){
            onRefreshAndLoadMoreSuccess(mSrl);
            mChildInfoAdapter.setData(childListBean.getData());
        }else {
            StatusCodeUtil.alertStatusCode(mSrl, this, "none", childListBean.getCode());
        }
    }

    @Override
    public void pCheckBoxSuccess(CheckBoxBean checkBoxBean) {
        // On success only the global student id is cleared; the list is not reloaded here, and
        // onResume or a refresh picks up the change.
        if (checkBoxBean.getCode() == HttpResponseCode.STATUS_OK){
            MyApplication.getApplication().mStudentId = null;
        }else {
            StatusCodeUtil.alertStatusCode(mSrl, this, "pCheckBox", checkBoxBean.getCode());
        }
    }

    @Override
    public void gRemoveChildSuccess(DeleteChildBean deleteChildBean) {
        if (deleteChildBean.getCode() == HttpResponseCode.STATUS_OK){
            // A successful delete reloads the list so the removed child disappears.
            getData();
        }else {
            StatusCodeUtil.alertStatusCode(mSrl, this, "gRemoveChild", deleteChildBean.getCode());
        }
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        // The type argument is ignored: every failure closes the refresh state and toasts the
        // message.
        onRefreshAndLoadMoreFailure(mSrl);
        ToastCommon.toast(this,failureMsg);
    }

    @Override
    public void onItemClick(int type, View view, final int position, final ChildListBean.DataBean dataBean) {
        switch (type){
            // Sends a pair of records. The tapped child gets isDefault 1 and the adapter's
            // currently selected child gets 0, both with ParentXStudentID "0". getSelectBean must
            // return a bean, since its student id is read without a check.
            case 0:
                //选择默认宝宝
                PCheckBoxInfo info = new PCheckBoxInfo();

                PCheckBoxInfo.CheckBoxedBean checkBoxedBean = new PCheckBoxInfo.CheckBoxedBean();
                checkBoxedBean.setIsDefault(1);
                checkBoxedBean.setParentXStudentID("0");
                checkBoxedBean.setStudentID(dataBean.getStudentID());

                PCheckBoxInfo.NoCheckBoxedBean noCheckBoxedBean = new PCheckBoxInfo.NoCheckBoxedBean();
                ChildListBean.DataBean noClickDataBean = mChildInfoAdapter.getSelectBean();
                noCheckBoxedBean.setIsDefault(0);
                noCheckBoxedBean.setParentXStudentID("0");
                noCheckBoxedBean.setStudentID(noClickDataBean.getStudentID());

                info.setCheckBoxed(checkBoxedBean);
                info.setNoCheckBoxed(noCheckBoxedBean);

                mPresenter.pCheckBox(bindObs(getRequestService().pCheckBox(info)));
                break;
            case 1:
                //去缴费
                mBillPaymentOrderID = dataBean.getBillPaymentOrderID();
                Intent payIntent = new Intent(this, PayChooseActivity.class);
                payIntent.putExtra("billPaymentOrderID", mBillPaymentOrderID);
                // The amount is trimmed by PaymentListActivity.subZeroAndDot, so "25.00" travels
                // as "25".
                payIntent.putExtra("payableAmount", PaymentListActivity.subZeroAndDot(dataBean.getPayableAmount()));
                startActivity(payIntent);
                break;
            case 2:
                //删除宝宝
                final CommonDialog commonDialog = new CommonDialog(this, getString(R.string.prompt),
                        getString(R.string.delete_child), getString(R.string.irrevocable));
                commonDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
                    @Override
                    public void onConfirmListener() {
                        // A non-zero isDefault marks the default child, so the global id is
                        // cleared before its removal is requested. Nothing runs unless the user
                        // confirms.
                        if (dataBean.getIsDefault() != 0){
                            MyApplication.getApplication().mStudentId = null;
                        }
                        mPresenter.gRemoveChild(bindObs(getRequestService().gRemoveChild(dataBean.getStudentID())));
                    }
                });
                commonDialog.show();
                break;
            case 3:
                Intent intent = new Intent(this,EditChildActivity.class);
                // putExtra with the bean requires DataBean to be Serializable or Parcelable.
                intent.putExtra(INTENT_CHILDBEAN, dataBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    public void getData(){
        mPresenter.gChildList(bindObs(getRequestService().gChildList()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again when returning from the add, edit or pay screens, so the
        // list reloads each time.
        getData();
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     * @param s
     * @return
     */
    public static String subZeroAndDot(String s){
        String amount = "";

        // Null or empty input returns "".
        if(!StringUtil.isEmptyWithString(s)){
            amount = s;
            // Trimming only happens when a dot exists past index 0. For example, "12.500" becomes
            // "12.5" and "3.00" becomes "3." and then "3", while "100" and ".50" come back
            // unchanged.
            if(s.indexOf(".") > 0){
                s = s.replaceAll("0+?$", "");//去掉多余的0
                amount = s.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
        }

        return amount;
    }
}
