/*
 * Lets the user pick WeChat, Alipay or UnionPay for a bill and carries out the chosen payment.
 * onCreate reads the bill id and amount from the intent, registers with EventBus and for local
 * broadcasts, and asks the presenter for a pay order number. The pay button either requests a QR
 * or app body through gQrCode (WeChat, Alipay) or goes through nextPay, whose oauth check lands in
 * onNextPay and may start an SDK authorization, an SDK payment or the UnionPay control. Results
 * return through AliPayHandler messages, the broadcast receiver, onActivityResult, or an order
 * query in onResume once the static payStatus is 2. While mShowDialog is set, finish asks for
 * confirmation before the screen closes.
 */
package cn.raltetor.civilfamily.module.activities.paychoose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.config.AppConfig;
import cn.raltetor.civilfamily.dialog.CommonDialog;
import cn.raltetor.civilfamily.dialog.LoadDialogPay;
import cn.raltetor.civilfamily.listener.OnClickCommonDialogListener;
import cn.raltetor.civilfamily.listener.OnPayloadingDissmissListener;
import cn.raltetor.civilfamily.module.activities.childinfo.PayResult;
import cn.raltetor.civilfamily.module.activities.payqr.PayQrActivity;
import cn.raltetor.civilfamily.module.activities.payqr.PayQrCodeBean;
import cn.raltetor.civilfamily.module.activities.payqr.PaymentReqInfo;
import cn.raltetor.civilfamily.network.RequestInterface;
import cn.raltetor.civilfamily.network.RetroftServiceManager;
import cn.raltetor.civilfamily.utils.DeviceUtil;
import cn.raltetor.civilfamily.utils.SPUtil;
import cn.raltetor.civilfamily.utils.StatusCodeUtil;
import cn.raltetor.civilfamily.utils.StringUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;
import cn.raltetor.civilfamily.utils.UUIDUtil;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付页面
 */
public class PayChooseActivity extends MVPBaseActivity<PayChooseContract.View, PayChoosePresenter> implements PayChooseContract.View {

    /**
     * Listens for the "authpay" and "QR_PAY_OK" actions. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    private WechatPayBroadCast mWechatPayBroadCast;

    /**
     * The what values that payV2 and onAuthAliPay put on their messages, so handleMessage can tell
     * a payment result from an authorization result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Bill id from the intent. It is used for the loading dialog and for the gWechatPay, pPay and
     * gCloudTN requests, while mPayOrderNo is used for QR payments.
     */
    private String mBillPaymentOrderID;
    private String paymsg;
    TextView mTitleTv;
    TextView mPayNumTv;
    ImageView mChooseWechatIv;
    ImageView mChooseAlipayIv;
    ImageView mChooseCloudIv;
    Button mPayDefaultBt;
    Button mPayHighBt;
    /**
     * Created on first use by getWXAPI.
     */
    private IWXAPI mApi;
    private String mPayableAmount;
    /**
     * Created at field initialisation. The activity is built on the main thread, so the handler
     * binds to the main looper and its messages are handled there.
     */
    private AliPayHandler mAliPayHandler = new AliPayHandler(this);
    /**
     * Set by choosePay so that finish shows the give-up dialog. Each success path clears it before
     * finishing.
     */
    private boolean mShowDialog;
    /**
     * -1 until choosePay runs, then 0, 1 or 2 as documented on choosePay.
     */
    private int mCurrentPaymentType = -1;
    /**
     * Null until gPayOrderNOSuccess stores it. The pay button refuses to continue while it is
     * empty.
     */
    private String mPayOrderNo = null;

    /**
     * Brings Alipay SDK results from the worker threads started by payV2 and onAuthAliPay back to
     * the main looper, where the UI can be touched.
     */
    private class AliPayHandler extends Handler {
        private WeakReference<PayChooseActivity> mViewWeakReference;

        public AliPayHandler(PayChooseActivity activity) {
            mViewWeakReference = new WeakReference<PayChooseActivity>(activity);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // Only the payment branch reads the activity through the weak reference; the
                    // auth branch uses the outer instance directly.
                    PayChooseActivity payChooseActivity = mViewWeakReference.get();
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。;
                        LoadDialogPay.showLoading(payChooseActivity, payChooseActivity.mBillPaymentOrderID, new OnPayloadingDissmissListener() {
                            @Override
                            public void onDissmiss(int dissmissType, String paymsg) {
                                switch (dissmissType) {
                                    case 1:
                                        // Clearing the flag first makes finish skip the give-up
                                        // dialog and close straight away.
                                        mShowDialog = false;
                                        finish();
                                        ToastCommon.toastSuccess(payChooseActivity, getString(R.string.pay_success));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    } else {
                        // Every status other than 9000 shows the cancel message.
                        ToastCommon.toast(payChooseActivity, getString(R.string.pay_cancel));
                    }
                    break;
                case SDK_AUTH_FLAG:
                    @SuppressWarnings("unchecked")
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    /**
                     * 对于授权结果，仍然需要以服务端异步通知的结果为准
                     */
                    String resultStatus2 = result.get("resultStatus");

                    switch (resultStatus2) {
                        case "9000":
                            // The result string is read as &-separated key=value pairs. For
                            // example, "auth_code=abc&user_id=7" gives {auth_code: abc, user_id:
                            // 7}. A pair that does not split into exactly two parts, such as one
                            // whose value holds "=", is dropped.
                            String[] arrs = result.get("result").split("&");
                            Map<String, String> map = new HashMap<>();
                            for (String s : arrs) {
                                String[] maps = s.split("=");
                                if (maps.length == 2) {
                                    map.put(maps[0], maps[1]);
                                }
                            }
                            // Posted back to the same main-thread handler, which sends auth_code
                            // to the server as an "AlibabaOAuth" refresh.
                            mAliPayHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.refreshOauth(bindObs(getRequestService().refreshOauth("AlibabaOAuth", map.get("auth_code"))));
                                }
                            });
                            break;
                        // 6001 and 6002 map to the cancelled and network-error messages. Any other
                        // status is ignored without a message.
                        case "6001":
                            ToastCommon.toast(PayChooseActivity.this, getString(R.string.alipay_auth_cannel));
                            break;
                        case "6002":
                            ToastCommon.toast(PayChooseActivity.this, getString(R.string.alipay_auth_network_error));
                            break;
                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 绑定微信广播
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);


        mTitleTv.setText(getString(R.string.title_determine_payment));
        // Extras from the caller: bill id, message passed on to the QR screen, and the amount to
        // show.
        mBillPaymentOrderID = getIntent().getStringExtra("billPaymentOrderID");

        paymsg = getIntent().getStringExtra("paymsg");

        mPayableAmount = getIntent().getStringExtra("payableAmount");//应付金额
        mPayNumTv.setText("¥ " + mPayableAmount);
        // The subscriber is sticky, so an EventBusPay posted earlier is delivered as soon as
        // registration happens. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        mWechatPayBroadCast = new WechatPayBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("authpay");
        intentFilter.addAction("QR_PAY_OK");
        // RECEIVER_NOT_EXPORTED exists from TIRAMISU on and limits delivery to broadcasts sent
        // from within the app. Older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mWechatPayBroadCast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mWechatPayBroadCast, intentFilter);
        }
        // payStatus is static and outlives earlier instances, so it is reset here to stop onResume
        // querying a previous order.
        payStatus = 1;

        // The order number comes back in gPayOrderNOSuccess. Until then the pay button only shows
        // the order-exception toast.
        mPresenter.gPayOrderNO(bindObs(getRequestService().getPayOrderNO(mBillPaymentOrderID)));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusPay event) {
        nextPay(event.getPayType());
    }

    @Override
    public void nextPay(String type) {
        // The presenter checks whether the type still needs authorization and reports back to
        // onNextPay with the same type string.
        mPresenter.gIsRefreshOauth(getRequestService().gIsRefreshOauth(type), type);
    }

    /**
     * Builds the QR payment request from mPayOrderNo, the type and the current time in
     * milliseconds. It goes through the separate pay service, and the answer arrives in
     * gPaymentSuccess with the same payType.
     */
    public void gQrCode(String payType) {

        PaymentReqInfo payReqInfo = new PaymentReqInfo();

        payReqInfo.setPayOrderNo(mPayOrderNo);

        payReqInfo.setPayType(payType);

        payReqInfo.setRequestTime(System.currentTimeMillis());

        RequestInterface mService = RetroftServiceManager.getPayService(RequestInterface.class);

        mPresenter.gPayment(mService.payment(payReqInfo), payType);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                finish();
                break;
            case R.id.pay_default_bt:
                // This button shows until a method is chosen and only prompts for a choice.
                ToastCommon.toast(this, R.string.select_payment_method);
                break;
            case R.id.wechat_ll:
                choosePay(0);
                break;
            case R.id.alibaba_ll:
                choosePay(1);
                break;
            case R.id.cloud_ll:
                choosePay(2);
                break;
            case R.id.pay_high_bt:
                // The pay order number must have arrived before any payment can start.
                if (TextUtils.isEmpty(mPayOrderNo)) {
                    ToastCommon.toast(this, getString(R.string.order_exception_out));
                    return;
                }
                String installationId = SPUtil.getString(PayChooseActivity.this, "installationID");
                // Creates the installation id once: a random UUID turned to bytes and then to
                // Base64. onNextPay later sends it with the gWechatPay, pPay and gCloudTN
                // requests.
                if (TextUtils.isEmpty(installationId)) {
                    SPUtil.putString(this, "installationID", StringUtil.byteToBase64(UUIDUtil.convertUUIDToBytes(UUID.randomUUID())));
                }
                String payType = null;
                // Index from choosePay: 0 gives W01 and 1 gives A01 for a QR payment; 2 goes
                // through nextPay("UnionOAuth") to the UnionPay control. The pay button only
                // appears after a choice.
                switch (mCurrentPaymentType) {
                    case 0:
                        payType = "W01";
                        break;
                    case 1:
                        payType = "A01";
                        break;
                    case 2:
                        payType = "UnionOAuth";
                        nextPay(payType);
                        return;
                }
                // Reached only for cases 0 and 1, which both pay by QR or app body.
                gQrCode(payType);
                break;
        }
    }


    /**
     * 选择支付方式--0,微信；1，支付宝；2，云闪付
     *
     * @param index
     */
    public void choosePay(int index) {
        // Resets all three icons, highlights only the chosen one and swaps the default button for
        // the pay button. An index outside 0–2 highlights nothing but still shows the pay button.
        mCurrentPaymentType = index;
        mShowDialog = true;
        mChooseWechatIv.setImageResource(R.mipmap.ic_child_defaut);
        mChooseAlipayIv.setImageResource(R.mipmap.ic_child_defaut);
        mChooseCloudIv.setImageResource(R.mipmap.ic_child_defaut);
        switch (index) {
            case 0:
                mChooseWechatIv.setImageResource(R.mipmap.ic_pay_high);
                break;
            case 1:
                mChooseAlipayIv.setImageResource(R.mipmap.ic_pay_high);
                break;
            case 2:
                mChooseCloudIv.setImageResource(R.mipmap.ic_pay_high);
                break;
            default:
                break;
        }
        mPayDefaultBt.setVisibility(View.GONE);
        mPayHighBt.setVisibility(View.VISIBLE);
    }

    @Override
    public void gPayOrderNOSuccess(PayOrderNoBean payOrderNoBean) {
        // 100000 is the code the server returns for success here. Any other code goes to
        // StatusCodeUtil under the "gWechatPay" tag.
        if (100000 == payOrderNoBean.getCode()) {
            mPayOrderNo = payOrderNoBean.getData().getPayOrderNo();
            Log.d("aaaaa", payOrderNoBean.getData().getPayOrderNo());
        } else {
            StatusCodeUtil.alertStatusCode(null, PayChooseActivity.this, "gWechatPay", payOrderNoBean.getCode());
        }
    }

    @Override
    public void gPaymentSuccess(String payType, PayQrCodeBean payQrCodeBean) {

        if (payQrCodeBean.getSuccess()) {

            String appBody = payQrCodeBean.getData().getAppBody();

            // Marks a QR payment as started, so that onResume queries the order when the user
            // returns from the QR screen or the Alipay app.
            payStatus = 2;

            // W01 opens PayQrActivity with the app body, order number and message. A01 opens
            // Alipay's scan entry. Any other type opens nothing, though payStatus is already 2.
            switch (payType) {
                case "W01":
                    final Intent intent = new Intent(this, PayQrActivity.class);
                    intent.putExtra("appBody", appBody);
                    intent.putExtra("orderNo", mPayOrderNo);
                    intent.putExtra("paymsg", paymsg);
                    startActivity(intent);
                    break;

                case "A01":
                    toAliPayScan(appBody);
                    break;

            }
        } else {
            ToastCommon.toast(this, payQrCodeBean.getResultMessage());
        }

    }

    /**
     * 调用云闪付
     */
    @Override
    public void gCloudTNSuccess(CloudPayBean cloudPayBean) {
        if (cloudPayBean.getCode() == 100000) {
            String tn = cloudPayBean.getData().getTn();
            // The tn from the server starts the UnionPay control. Its outcome returns through
            // onActivityResult in the "pay_result" extra.
            UPPayAssistEx.startPay(this, null, null, tn, "01");
        } else {
            StatusCodeUtil.alertStatusCode(null, this, "gCloudTN", cloudPayBean.getCode());
        }
    }

    /**
     * 调用支付宝SDK支付
     */
    @Override
    public void pAliPaySuccess(AliPayBean aliPayBean) {

        if (100000 == aliPayBean.getCode()) {
            // The server's payment parameters are handed unchanged to the Alipay SDK through
            // payV2.
            payV2(aliPayBean.getData().getPaymentParams());
        } else {
            StatusCodeUtil.alertStatusCode(null, this, "pPay", aliPayBean.getCode());
        }

    }

    @Override
    public void gWechatPaySuccess(WechatPayBean wechatPayBean) {

        if (100000 == wechatPayBean.getCode()) {
            // The payment parameters become the data query of the WeChat mini program launched by
            // weChatPayV2.
            weChatPayV2(wechatPayBean.getData().getPaymentParams());
        } else {
            StatusCodeUtil.alertStatusCode(null, this, "gWechatPay", wechatPayBean.getCode());
        }
    }

    @Override
    public void onNextPay(String type, OauthBeen oauthBeen) {
        // For WeiXinOAuth nothing happens unless WeChat is installed. For WeiXinOAuth and
        // AlibabaOAuth, getNeedFlag picks authorization first or a direct request for payment
        // parameters. UnionOAuth always requests a tn, with no flag check.
        switch (type) {
            case "WeiXinOAuth":
                if (DeviceUtil.hasInstallationWechat(PayChooseActivity.this)) {
                    if (oauthBeen.getNeedFlag()) {
                        onAuthWechat();
                    } else {
                        mPresenter.gWechatPay(bindObs(getRequestService().gWechatPay(mBillPaymentOrderID, SPUtil.getString(PayChooseActivity.this, "installationID"))));
                    }
                }
                break;
            case "AlibabaOAuth":
                if (oauthBeen.getNeedFlag()) {
                    onAuthAliPay(oauthBeen.getInfoStr());
                } else {
                    mPresenter.pAliPay(bindObs(getRequestService().pPay(mBillPaymentOrderID, SPUtil.getString(PayChooseActivity.this, "installationID"))));
                }
                break;
            case "UnionOAuth":
                mPresenter.gCloudTN(bindObs(getRequestService().gCloudTN(mBillPaymentOrderID, SPUtil.getString(PayChooseActivity.this, "installationID"))));
                break;
        }
    }

    @Override
    public void onFailure(int type, String msg) {
        // The failure type is ignored; only the message is shown.
        ToastCommon.toast(this, msg);
    }

    /**
     * 支付宝支付业务
     */
    public void payV2(final String authorMsg) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                System.err.println(authorMsg);
                PayTask alipay = new PayTask(PayChooseActivity.this);
                Map<String, String> result = alipay.payV2(authorMsg, true);

                Message msg1 = new Message();
                msg1.what = SDK_PAY_FLAG;
                msg1.obj = result;
                mAliPayHandler.sendMessage(msg1);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void onAuthWechat() {
        // Sends a WeChat authorization request with the userinfo scope and the state "hspay". The
        // response is not handled in this class.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "hspay";
        getWXAPI().sendReq(req);
    }

    /**
     * 获取用户授权信息
     */
    private void onAuthAliPay(final String authInfo) {

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(PayChooseActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mAliPayHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Launches the WeChat mini program named by AppConfig, passing order as the data query of its
     * index page. The request is sent from a new thread, and no result comes back through this
     * method.
     */
    public void weChatPayV2(final String order) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = AppConfig.WECHAT_GHID; // 填小程序原始id
                req.path = "pages/index/index?data=" + order;////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                req.miniprogramType = AppConfig.WECHAT_LAUNCHMINIPROGRAMTYPE; //0:正式版 1:测试版 2:体验版
                getWXAPI().sendReq(req);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * The API is created and registered with the app id only once, then reused for the auth and
     * mini program requests.
     */
    private IWXAPI getWXAPI() {
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, AppConfig.WECHAT_APPID, false);
            mApi.registerApp(AppConfig.WECHAT_APPID);
        }
        return mApi;
    }

    /**
     * "authpay" with type 0 starts the loading dialog on the bill id. "QR_PAY_OK" with type 1
     * closes the screen with success at once. A missing type extra reads as -1 and is ignored.
     */
    class WechatPayBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                int type = intent.getIntExtra("type", -1);
                switch (intent.getAction()) {
                    case "authpay":
                        if (type == 0) {
                            LoadDialogPay.showLoading(PayChooseActivity.this, mBillPaymentOrderID, new OnPayloadingDissmissListener() {
                                @Override
                                public void onDissmiss(int dissmissType, String paymsg) {
                                    switch (dissmissType) {
                                        case 1:
                                            mShowDialog = false;
                                            finish();
                                            ToastCommon.toastSuccess(PayChooseActivity.this, getString(R.string.pay_success));
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                        break;

                    case "QR_PAY_OK":
                        if (type == 1) {
                            mShowDialog = false;
                            finish();
                            ToastCommon.toastSuccess(PayChooseActivity.this, getString(R.string.pay_success));
                        }
                        break;
                }

            }

        }

    }

    /**
     * 跳转到支付宝扫码页面
     *
     * qrcode = 支付二维码的code;
     */
    private void toAliPayScan(String qrcode) {
        try {
            // The QR code is appended to the alipayqr URI. If starting the activity throws, for
            // example when no app handles the URI, a toast says Alipay could not be opened.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=" + qrcode);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "打开失败，请检查是否安装了支付宝", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 查询支付订单
     */
    private void queryPayOrder() {
        // Polls by the pay order number, not the bill id. Type 1 closes the screen with success,
        // types 3 and 4 stay silent, and any other type toasts paymsg when it is not empty. That
        // paymsg is the callback parameter, which hides the field of the same name.
        LoadDialogPay.showLoading(this, mPayOrderNo, new OnPayloadingDissmissListener() {
            @Override
            public void onDissmiss(int dissmissType, String paymsg) {
                switch (dissmissType) {
                    case 1:
                        mShowDialog = false;
                        finish();
                        ToastCommon.toastSuccess(PayChooseActivity.this, getString(R.string.pay_success));
                        break;
                    case 3:
                    case 4:
                        break;
                    default:
                        if (!StringUtil.isEmptyWithString(paymsg)) {
                            ToastCommon.toastSuccess(PayChooseActivity.this, paymsg);
                        }
                        break;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, such as one from a back press, is ignored.
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String msg = "";
            /**
             * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
             */
            String str = bundle.getString("pay_result");

            // Only "success" closes the screen. "fail" and "cancel" keep it open with a toast, and
            // any other value leaves msg empty so no toast is shown.
            if (str.equalsIgnoreCase("success")) {
                mShowDialog = false;
                finish();
                msg = getString(R.string.pay_success);
            } else if (str.equalsIgnoreCase("fail")) {
                msg = getString(R.string.pay_failure);
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = getString(R.string.pay_cancel);
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastCommon.toast(this, msg);
            }
        }
    }

    @Override
    public void finish() {
        // Reset before the dialog check. Even when the dialog keeps the screen open, a later
        // onResume no longer queries the order.
        payStatus = 1;
        // The isFinishing check stops the dialog from showing for a screen that is already
        // closing.
        if (mShowDialog && !isFinishing()) {
            CommonDialog commonDialog = new CommonDialog(this, getString(R.string.prompt), getString(R.string.give_up_payment), "");
            commonDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
                @Override
                public void onConfirmListener() {
                    // With the flag cleared, the repeated finish call reaches super.finish.
                    mShowDialog = false;
                    finish();
                }
            });
            commonDialog.show();
        } else {
            super.finish();
        }
    }

    /**
     * Static, so it is shared by all instances and outlives this one. gPaymentSuccess sets it to
     * 2; onCreate and finish set it to 1.
     */
    public static int payStatus = 1;   // 1: 未开始二维码支付，2:已开始二维码支付

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on the first show, but onCreate has just set payStatus to 1, so no
        // query happens then.
        if (payStatus == 2) {
            queryPayOrder();  //二维码支付状态回来后查询订单
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate, so that neither EventBus nor the system holds
        // this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        if (mWechatPayBroadCast != null) {
            unregisterReceiver(mWechatPayBroadCast);
        }
    }
}
