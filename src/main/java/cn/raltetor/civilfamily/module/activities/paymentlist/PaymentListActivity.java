/*
 * Shows the user's fee bills in two sections: bills still to be paid, each with a button that
 * opens PayChooseActivity, and bills already handled, shown as history records. Each onResume asks
 * the presenter for the list, and the result arrives in gPaymentListSuccess. That method splits
 * the entries by orderStatus, toggles the section and empty-state containers, and rebuilds both
 * containers from scratch. A failure reported through onFailure is shown as a toast.
 */
package cn.raltetor.civilfamily.module.activities.paymentlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.module.activities.paychoose.PayChooseActivity;
import cn.raltetor.civilfamily.network.HttpResponseCode;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.StringUtil;
import cn.raltetor.civilfamily.utils.TimeUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PaymentListActivity extends MVPBaseActivity<PaymentListContract.View,
        PaymentListPresenter> implements PaymentListContract.View {

    @InjectView(R.id.title_tv)
    TextView mTitleTv;
    @InjectView(R.id.payment_ll)
    LinearLayout mPaymentLl;
    @InjectView(R.id.history_ll)
    LinearLayout mHistoryLl;
    @InjectView(R.id.first_ll)
    LinearLayout mFirstLl;
    @InjectView(R.id.second_ll)
    LinearLayout mSecondLl;
    @InjectView(R.id.nodata_ll)
    LinearLayout mNodataLl;

    /**
     * Starts as an empty bean and is only replaced in setData. gPaymentListSuccess works on the
     * bean passed to it, not on this field.
     */
    PaymentListBean payList = new PaymentListBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_list);
        // The injected fields can only be used after this call, so the title is set after it.
        ButterKnife.inject(this);

        mTitleTv.setText(getString(R.string.payment_list));
    }

    /**
     * The injector binds this to the back icon. That is the only id it handles, and it closes the
     * screen.
     */
    @OnClick(R.id.toolbar_left_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
        }
    }

    /**
     * Parses a fixed JSON literal with Gson into a PaymentListBean and stores it in payList. It
     * then renders the bean through gPaymentListSuccess, the same path a server result takes.
     */
    private void setData() {
        String jsonStr = "{\"code\":100000,\"data\":[{\"deliveryAmount\":\"10\",\"orderNo\":\"202008011422240000012\"," +
                "\"orderStatus\":0,\"orderTotalAmount\":\"500.00\",\"orderYear\":\"2020\",\"payEndTime\":\"1598774521000\"," +
                "\"payParentId\":0,\"payStartTime\":\"1597305737090\",\"payerPhoneNumber\":\"13800000001\"," +
                "\"periodNumber\":\"8\",\"periodType\":0,\"studentId\":0,\"studentName\":\"陈小明\"}," +
                "{\"deliveryAmount\":\"19\",\"orderNo\":\"202008011422240000012\",\"orderStatus\":0," +
                "\"orderTotalAmount\":\"1000.00\",\"orderYear\":\"2020\",\"payEndTime\":\"1598342521000\"," +
                "\"payParentId\":0,\"payStartTime\":\"1597305737090\",\"payerPhoneNumber\":\"13800000001\"," +
                "\"periodNumber\":\"8\",\"periodType\":0,\"studentId\":0,\"studentName\":\"刘小红\"}," +
                "{\"deliveryAmount\":\"15\",\"orderNo\":\"202008011422240000012\",\"orderStatus\":2," +
                "\"orderTotalAmount\":\"800.00\",\"orderYear\":\"2020\",\"payEndTime\":\"1598342521000\"," +
                "\"payParentId\":0,\"payStartTime\":\"1597305737090\",\"payerPhoneNumber\":\"13800000001\"," +
                "\"paymentChannelType\":\"kwypay\",\"paymentConfirmTime\":\"1597366921000\"," +
                "\"periodNumber\":\"8\",\"periodType\":0,\"studentId\":0,\"studentName\":\"孙小刚\"}," +
                "{\"deliveryAmount\":\"19\",\"orderNo\":\"202008014422240007712\",\"orderStatus\":2," +
                "\"orderTotalAmount\":\"1000.00\",\"orderYear\":\"2020\",\"payEndTime\":\"1598774521000\"," +
                "\"payParentId\":0,\"payStartTime\":\"1597305737090\",\"payerPhoneNumber\":\"13800000002\"," +
                "\"paymentChannelType\":\"kwypay\",\"paymentConfirmTime\":\"1597366921000\"," +
                "\"periodNumber\":\"8\",\"periodType\":0,\"studentId\":0,\"studentName\":\"周小华\"}]}";
        Gson gson = new Gson();
        payList = gson.fromJson(jsonStr, PaymentListBean.class);
        gPaymentListSuccess(payList);
    }

    @Override
    public void gPaymentListSuccess(final PaymentListBean paymentListBean) {
        // Only a code equal to HttpResponseCode.STATUS_OK is rendered; any other code goes to
        // StatusCodeUtil. A null data list leaves every container as it was.
        if (paymentListBean.getCode() == HttpResponseCode.STATUS_OK) {
            if (paymentListBean.getData() != null) {
                // Both lists are filled first, so the visibility of each section can be decided
                // before any row is inflated.
                List<PaymentListBean.DataBean> payNoList = new ArrayList<>();
                List<PaymentListBean.DataBean> payOkList = new ArrayList<>();
                for (int i = 0; i < paymentListBean.getData().size(); i++) {
                    PaymentListBean.DataBean payment = paymentListBean.getData().get(i);
                    // Statuses 0 and 3 count as unpaid, and every other value goes to the history
                    // list. In the JSON in setData, the two entries with status 0 land in the
                    // first section and the two with status 2 in the second.
                    if (payment.getOrderStatus() == 0 ||payment.getOrderStatus() == 3) {
                        //未支付
                        payNoList.add(payment);
                    } else {
                        //支付
                        payOkList.add(payment);
                    }
                }
                // The empty-state view is shown only when both lists are empty. If either list has
                // an entry, it is hidden.
                if (payNoList.size() == 0&&payOkList.size() == 0){
                    mNodataLl.setVisibility(View.VISIBLE);
                }else {
                    //暂无记录
                    mNodataLl.setVisibility(View.GONE);
                }
                // Each section is toggled by its own list, so a screen that has only history still
                // hides the unpaid section.
                if (payNoList.size() == 0){
                    //待付缴费
                    mFirstLl.setVisibility(View.GONE);
                }else {
                    mFirstLl.setVisibility(View.VISIBLE);
                }
                if (payOkList.size() == 0){
                    //缴费记录
                    mSecondLl.setVisibility(View.GONE);
                }else {
                    mSecondLl.setVisibility(View.VISIBLE);
                }
                // onResume reloads the list every time the screen comes back, for example after
                // returning from PayChooseActivity. Clearing the container first stops the rows
                // from being appended a second time.
                mPaymentLl.removeAllViews();
                for (int i = 0; i < payNoList.size(); i++) {
                    //未支付
                    final PaymentListBean.DataBean payNoBean = payNoList.get(i);
                    // Each entry inflates its own row with no parent. The row is added to
                    // mPaymentLl at the end of the loop pass.
                    View payNoItem = View.inflate(this, R.layout.item_payment_list_wait, null);
                    TextView namePayNoTv = payNoItem.findViewById(R.id.name_tv);
                    TextView amountTv = payNoItem.findViewById(R.id.amount_tv);
                    TextView descTv = payNoItem.findViewById(R.id.desc_tv);
                    LinearLayout daysLl = payNoItem.findViewById(R.id.days_ll);
                    TextView daysTv = payNoItem.findViewById(R.id.days_tv);
                    TextView promptTv = payNoItem.findViewById(R.id.prompt_tv);
                    Button payBt = payNoItem.findViewById(R.id.pay_bt);
                    TextView tvStatus = payNoItem.findViewById(R.id.tv_status);

                    namePayNoTv.setText(payNoBean.getStudentName());
                    String orderTotalAmount = payNoBean.getOrderTotalAmount();
                    // The amount is trimmed by subZeroAndDot, so "500.00" shows as "500" followed
                    // by the space_yuan string.
                    amountTv.setText(subZeroAndDot(orderTotalAmount) + getString(R.string.space_yuan));
                    // Period types 0 and 1 both show payInfo. Any other type leaves the
                    // description as the layout sets it.
                    switch (payNoBean.getPeriodType()) {
                        case 0:
                            // A null payInfo shows as no text.
                            descTv.setText(payNoBean.getPayInfo());
                            break;
                        case 1:
                            descTv.setText(payNoBean.getPayInfo());
                            break;
                        default:
                            break;
                    }
                    switch (payNoBean.getOrderStatus()){
                        case 0:
                            //待缴费
                            tvStatus.setText(R.string.pending_payment);
                            break;
                        case 1:
                            //支付中
                            tvStatus.setText(R.string.in_payment);
                            // Status 1 shows the in-payment text and hides the pay button, so this
                            // row offers no way to start a payment.
                            payBt.setVisibility(View.GONE);
                            break;
                        case 2:
                            //待缴费
                            tvStatus.setText(R.string.pending_payment);
                            break;
                        case 3:
                            //支付失败
                            tvStatus.setText(R.string.fail_payment);
                            break;
                        default:
                            break;
                    }
                    // An empty or null deliveryAmount hides the days row. Otherwise the value is
                    // shown followed by the day string; for example, "10" from setData's JSON
                    // shows as "10" plus that suffix.
                    if (TextUtils.isEmpty(payNoBean.getDeliveryAmount())) {
                        daysLl.setVisibility(View.GONE);
                    } else {
                        daysLl.setVisibility(View.VISIBLE);
                        daysTv.setText(payNoBean.getDeliveryAmount() + getString(R.string.day));
                    }
                    // The prompt is shown only when payDescribe has text.
                    if (TextUtils.isEmpty(payNoBean.getPayDescribe())) {
                        promptTv.setVisibility(View.GONE);
                    } else {
                        promptTv.setVisibility(View.VISIBLE);
                        promptTv.setText(payNoBean.getPayDescribe());
                    }
                    //跳转选择支付页面
                    payBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // payNoBean is final and scoped to this loop pass, so each button
                            // opens the payment screen for its own row's entry.
                            Intent intent = new Intent(PaymentListActivity.this, PayChooseActivity.class);
                            // These extra keys are what PayChooseActivity must read. Name and
                            // payInfo are joined with no separator; a null payInfo adds nothing.
                            intent.putExtra("paymsg", payNoBean.getStudentName() + (payNoBean.getPayInfo() == null ? "" : payNoBean.getPayInfo()));
                            intent.putExtra("billPaymentOrderID", payNoBean.getOrderNo());
                            // The amount passed on is already trimmed, so the next screen receives
                            // "1000" rather than "1000.00".
                            intent.putExtra("payableAmount",subZeroAndDot(payNoBean.getOrderTotalAmount()));
                            startActivity(intent);
                        }
                    });

                    mPaymentLl.addView(payNoItem);
                }

                // Cleared for the same reload reason as mPaymentLl above.
                mHistoryLl.removeAllViews();
                for (int i = 0; i < payOkList.size(); i++) {
                    final PaymentListBean.DataBean payOKBean = payOkList.get(i);
                    View payOkItem = View.inflate(this, R.layout.item_payment_list_already, null);
                    TextView payTimeTv = payOkItem.findViewById(R.id.pay_time_tv);
                    LinearLayout payNoLl = payOkItem.findViewById(R.id.pay_no_ll);
                    TextView payNoTv = payOkItem.findViewById(R.id.pay_no_tv);
                    LinearLayout payPhoneLl = payOkItem.findViewById(R.id.pay_phone_ll);
                    TextView payPhoneTv = payOkItem.findViewById(R.id.pay_phone_tv);
                    TextView payWayTv = payOkItem.findViewById(R.id.pay_way_tv);
                    TextView nameTv = payOkItem.findViewById(R.id.name_tv);
                    TextView amountTv = payOkItem.findViewById(R.id.amount_tv);
                    TextView descTv = payOkItem.findViewById(R.id.desc_tv);
                    LinearLayout daysLl = payOkItem.findViewById(R.id.days_ll);
                    TextView daysTv = payOkItem.findViewById(R.id.days_tv);
                    //设置数据
                    if (payOKBean.getPaymentConfirmTime() != null) {
                        // The confirm time is a boxed Long and is checked for null first. When it
                        // is null, the time text keeps the value the layout gives it; otherwise
                        // TimeUtil formats its string form with the pattern shown.
                        Long time = payOKBean.getPaymentConfirmTime();
                        payTimeTv.setText(TimeUtil.convertTime(time.toString(), "yyyy-MM-dd HH:mm:ss"));
                    }
                    // The order number and the payer phone number each hide their whole row when
                    // empty, instead of showing a blank value.
                    if (TextUtils.isEmpty(payOKBean.getOrderNo())) {
                        payNoLl.setVisibility(View.GONE);
                    } else {
                        payNoLl.setVisibility(View.VISIBLE);
                        payNoTv.setText(payOKBean.getOrderNo());
                    }
                    if (TextUtils.isEmpty(payOKBean.getPayerPhoneNumber())) {
                        payPhoneLl.setVisibility(View.GONE);
                    } else {
                        payPhoneLl.setVisibility(View.VISIBLE);
                        payPhoneTv.setText(payOKBean.getPayerPhoneNumber());
                    }
                    // The channel string must match exactly. Any other value, such as "kwypay" in
                    // setData's JSON, leaves the pay-way text unchanged.
                    if ("alipay".equals(payOKBean.getPaymentChannelType())) {
                        //支付宝
                        payWayTv.setText(getString(R.string.alipay));
                    } else if ("unionpay".equals(payOKBean.getPaymentChannelType())) {
                        //云闪付
                        payWayTv.setText(getString(R.string.unionpay));
                    } else if ("wechatpay".equals(payOKBean.getPaymentChannelType())) {
                        //微信
                        payWayTv.setText(getString(R.string.wechat_payment));
                    }
                    nameTv.setText(payOKBean.getStudentName());
                    // Uses the same amount formatting as the unpaid rows, so "800.00" shows as
                    // "800".
                    amountTv.setText(subZeroAndDot(payOKBean.getOrderTotalAmount()) + getString(R.string.space_yuan));
                    switch (payOKBean.getPeriodType()) {
                        case 0:
                            descTv.setText(payOKBean.getPayInfo());
                            break;
                        case 1:
                            descTv.setText(payOKBean.getPayInfo());
                            break;
                        default:
                            break;
                    }
                    if (TextUtils.isEmpty(payOKBean.getDeliveryAmount())) {
                        daysLl.setVisibility(View.GONE);
                    } else {
                        daysLl.setVisibility(View.VISIBLE);
                        daysTv.setText(payOKBean.getDeliveryAmount() + getString(R.string.day));
                    }

                    mHistoryLl.addView(payOkItem);
                }
            }
        } else {
            // A non-OK code is passed to StatusCodeUtil with a null first argument and "none" as
            // its string argument.
            StatusCodeUtil.alertStatusCode(null, this, "none", paymentListBean.getCode());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is sent on every resume, so the list is current again after the user comes
        // back from paying. The request Observable goes through bindObs before the presenter runs
        // it.
        mPresenter.gPaymentList(bindObs(getRequestService().gPaymentList()));
    }

    @Override
    public void onFailure(int type, String failureMsg) {
        // The type code is ignored; every failure shows only its message.
        ToastCommon.toast(this, failureMsg);
    }

    /**
     * Removes trailing zeros from a decimal amount string, then removes a dot left at the end. For
     * example, "500.00" becomes "500." and then "500", and "1000.50" becomes "1000.5". The dot
     * check keeps whole numbers intact, so "1000" stays "1000" instead of losing its zeros. A
     * string whose dot is at index 0, such as ".50", is returned unchanged, and input that
     * StringUtil.isEmptyWithString treats as empty returns an empty string.
     */
    public static String subZeroAndDot(String s) {
        String amount="";
        if (!StringUtil.isEmptyWithString(s)) {
            amount = s;
            if (s.indexOf(".") > 0) {
                // The quantifier 0+? is reluctant, but the $ anchor still forces it to take every
                // trailing zero.
                amount = s.replaceAll("0+?$", "");//去掉多余的0
                amount = amount.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
        }
        return amount;
    }

}
