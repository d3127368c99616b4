/*
 * Shows a full-width, bottom-anchored payment-confirmation dialog and polls the pay-order query
 * for one order until it resolves, cycling trailing dots on the status text. showLoading tears
 * down any earlier dialog, keeps the order id and activity in static fields, shows the dialog
 * unless the caller is PayQrActivity, starts a five-second handler tick and sends the first query.
 * Each tick advances the dot cycle, queries again and reschedules itself. The dismiss listener
 * reports TYPE_CURRENT and orderMsg, so both are set before destoryLoading dismisses.
 */
package cn.raltetor.civilfamily.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.listener.OnPayloadingDissmissListener;
import cn.raltetor.civilfamily.module.activities.childinfo.CheckPayStatusBean;
import cn.raltetor.civilfamily.module.activities.payqr.PayBaseBean;
import cn.raltetor.civilfamily.module.activities.payqr.PayQrActivity;
import cn.raltetor.civilfamily.network.ExecuteHttpManger;
import cn.raltetor.civilfamily.network.NetworkCallback;
import cn.raltetor.civilfamily.network.RequestInterface;
import cn.raltetor.civilfamily.network.RetroftServiceManager;
import cn.raltetor.civilfamily.utils.DeviceUtil;

import com.airbnb.lottie.LottieAnimationView;

import java.lang.ref.WeakReference;

public class LoadDialogPay extends Dialog {

    private static final String STRING_DEFAULANIM = "slack_app_loader.json";//默认动画路径
    private static final String STRING_BEFOR = ".  ";
    private static final String STRING_IN = ".. ";
    private static final String STRING_LAST = "...";
    private static final String STRING_NULL = "   ";
    /**
     * States of the dot cycle, traced through handleMessage: 100 shows ".  " then 101, 101 shows
     * ".. " then 102, 102 shows "..." then 99, 99 shows three spaces then 100 again.
     */
    private static final int INT_NULL = 99;
    private static final int INT_BEFOR = 100;
    private static final int INT_IN = 101;
    private static final int INT_LAST = 102;

    /**
     * Result codes handed to the dismiss listener through TYPE_CURRENT.
     */
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_MISS = 3;
    public static final int TYPE_ERROR = 4;


    /**
     * Static, so it is shared by every dialog and read by the dismiss listener at the moment of
     * dismissal.
     */
    public static int TYPE_CURRENT = 0;

    private LottieAnimationView mLottieAnimationView;
    private TextView mTextView;
    private ImageView mBackIv;
    private String mMsg;//加载的msg
    /**
     * Starting at 100 makes the first tick, five seconds after showing, display ".  ".
     */
    private int mCurrentInt = 100;//当前切换的

    /**
     * Static singletons: only one dialog, handler and activity reference exist at a time, and
     * destoryLoading resets the handler and dialog.
     */
    private static ThisHandler mHandler;
    private static LoadDialogPay loadDialog = null;
    private static WeakReference<MVPBaseActivity> mViewWeakReference;

    private static String orderID;

    /**
     * Set from the query response's error message whenever the query itself succeeds, then passed
     * to the listener on dismissal.
     */
    public static String  orderMsg = "";

    /**
     * Inflates the layout and binds the views; unlike the one-argument constructor it does not
     * record the activity reference the ticks rely on.
     */
    public LoadDialogPay(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_pay_loading);
        mLottieAnimationView = findViewById(R.id.lav);
        mTextView = findViewById(R.id.tv);
        mBackIv = findViewById(R.id.toolbar_left_iv);
    }

    /**
     * The cast is unconditional, so the context must be an MVPBaseActivity or construction throws
     * ClassCastException.
     */
    public LoadDialogPay(Context context) {
        this(context,R.style.Loadingdialog);
        mViewWeakReference = new WeakReference<>((MVPBaseActivity) context);
    }

    private void initAnimation(String fileName){
        mLottieAnimationView.setAnimation(fileName);
        mLottieAnimationView.loop(true);
        mLottieAnimationView.playAnimation();
    }

    private void clearAnimation(){
        mLottieAnimationView = null;
    }

    public static void showLoading(Context context, String billPaymentOrderID, OnPayloadingDissmissListener onPayloadingDissmissListener) {
        // Clears the previous dialog and its pending tick first, so an older order's timer cannot
        // keep querying after the statics switch to the new order.
        destoryLoading();
        orderID = billPaymentOrderID;
        loadDialog = new LoadDialogPay(context);
        loadDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface anInterface) {
                // The listener is used without a null check, so callers must pass one.
                onPayloadingDissmissListener.onDissmiss(TYPE_CURRENT,orderMsg);
            }
        });
        loadDialog.setCanceledOnTouchOutside(false);
        // Back press cancels, which dismisses and reports the current TYPE_CURRENT.
        loadDialog.setCancelable(true);
        loadDialog.mMsg = null;
        loadDialog.mTextView.setText(context.getResources().getString(R.string.dialog_payment_confirmation) + STRING_NULL);
        if (context instanceof MVPBaseActivity){
            MVPBaseActivity activity1 =  ((MVPBaseActivity)context);
            Window window = loadDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = DeviceUtil.getWinHeight(activity1);
            window.setAttributes(lp);
        }
        // A freshly built dialog is never showing yet, so this branch runs; from PayQrActivity the
        // dialog is not shown but the tick still starts, so polling continues without visible UI.
        if (!loadDialog.isShowing()) {
            if (!(context instanceof PayQrActivity)){
                loadDialog.initAnimation(STRING_DEFAULANIM);
                loadDialog.show();
            }

            startLoadingText(loadDialog);
        }

        loadDialog.mBackIv.setOnClickListener(v -> loadDialog.dismiss());

        // Value 3 equals TYPE_MISS, which a dismissal before any result reports.
        TYPE_CURRENT = 3;
        if (context instanceof MVPBaseActivity){
            MVPBaseActivity activity1 =  ((MVPBaseActivity)context);
            startNetwork(activity1,billPaymentOrderID);
        }



    }

    /**
     * Sends the order id with the current time in milliseconds; statuses 1 and 2 change nothing so
     * the next tick queries again, 3 is success, and any other status or a failed response ends as
     * an error.
     */
    private static void startNetwork(MVPBaseActivity activity1, String billPaymentOrderID) {
        RequestInterface mService = RetroftServiceManager.getPayService(RequestInterface.class);

        ExecuteHttpManger.executeHttp(activity1,
                activity1.bindObs(mService.queryPayOrder(billPaymentOrderID,System.currentTimeMillis())),
                new NetworkCallback<PayBaseBean>() {
                    @Override
                    public void onNext(PayBaseBean checkPayStatusBean) {
                        if (checkPayStatusBean !=null && checkPayStatusBean.isSuccess()){
                            orderMsg = checkPayStatusBean.getData().getErrorMsg();
                            switch (checkPayStatusBean.getData().getStatus()){
                                case 1 :
                                case 2 :
                                    break;
                                case 3 :
                                    // Set before destoryLoading because dismissing fires the
                                    // listener, which reads this value.
                                    TYPE_CURRENT = TYPE_SUCCESS;
                                    Intent intent =new Intent();
                                    intent.putExtra("type",TYPE_CURRENT);
                                    intent.setAction("QR_PAY");

                                    // Other screens learn of success through this "QR_PAY"
                                    // broadcast carrying type 1.
                                    activity1.sendBroadcast(intent);
                                    destoryLoading();
                                    break;
                                default:
                                    onError(orderMsg);
                            }

                        } else {
                            onError("支付查询失败");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Tearing down nulls the handler and clears its messages, which stops the
                        // polling loop.
                        TYPE_CURRENT = TYPE_ERROR;
                        destoryLoading();

                    }
                });
    }

    /**
     * Earlier status check: response code 100000 counts as success, data 0 or 1 hands off to
     * startNetwork, 2 is success, anything else is an error.
     */
    private static void startNetworkold(MVPBaseActivity activity, String billPaymentOrderID) {
        RequestInterface mService = RetroftServiceManager.getPayService(RequestInterface.class);
        ExecuteHttpManger.executeHttp(activity,
                activity.bindObs(activity.getRequestService().pCheckPayStatus(billPaymentOrderID)),
                new NetworkCallback<CheckPayStatusBean>() {
                    @Override
                    public void onNext(CheckPayStatusBean checkPayStatusBean) {
                        if (checkPayStatusBean !=null && checkPayStatusBean.getCode() == 100000){
                            switch (checkPayStatusBean.getData()){
                                case 0 :
                                    startNetwork(activity,billPaymentOrderID);
                                    break;
                                case 1 :
                                    startNetwork(activity,billPaymentOrderID);
                                    break;
                                case 2 :
                                    TYPE_CURRENT = TYPE_SUCCESS;
                                    destoryLoading();
                                    break;
                                default:
                                    onError("");
                            }

                        } else {
                            onError("");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        TYPE_CURRENT = TYPE_ERROR;
                        destoryLoading();

                    }
                });
    }

    /**
     * 设置转换文本
     */
    private static void startLoadingText(LoadDialogPay loadDialog){
        // Removing all messages before posting keeps exactly one tick pending; handleMessage calls
        // this again, forming a five-second loop.
        if (loadDialog != null
                && getHandler(loadDialog) != null){
            getHandler(loadDialog).removeCallbacksAndMessages(null);
            getHandler(loadDialog).sendEmptyMessageDelayed(0, 5 * 1000);
        }
    }

    private static void endLoadingText(){
        if (loadDialog != null
                && getHandler(loadDialog) != null){
            getHandler(loadDialog).removeCallbacksAndMessages(null);
        }
    }

    /**
     * Lazily creates one handler bound to the dialog passed on first use; it keeps pointing at
     * that dialog until destoryLoading sets it to null.
     */
    private static ThisHandler getHandler(LoadDialogPay loadDialog){
        if (mHandler == null){
            mHandler = new ThisHandler(loadDialog);
        }
        return mHandler;
    }

    public static void dismissLoading(){
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * Order matters: dismiss fires the listener while statics are still set, and the handler is
     * then cleared and nulled so the next showLoading builds a fresh one bound to its new dialog.
     */
    public static void destoryLoading(){
        if (loadDialog != null) {
            loadDialog.clearAnimation();
            loadDialog.dismiss();
        }
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        loadDialog = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        endLoadingText();
    }

    private static class ThisHandler extends Handler{
        private WeakReference<LoadDialogPay> loadDialogWeakReference;
        public ThisHandler(LoadDialogPay loadDialog) {
            loadDialogWeakReference = new WeakReference<>(loadDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // The dialog may already be collected, in which case the tick does nothing and no
            // further tick is scheduled.
            LoadDialogPay loadDialog = loadDialogWeakReference.get();
            if (loadDialog != null){
                switch (loadDialog.mCurrentInt) {
                    case INT_BEFOR:
                        loadDialog.mTextView.setText((loadDialog.mMsg == null ? loadDialog.getContext().getResources().getString(R.string.dialog_payment_confirmation) : loadDialog.mMsg) + STRING_BEFOR);
                        loadDialog.mCurrentInt++;
                        break;
                    case INT_IN:
                        loadDialog.mTextView.setText((loadDialog.mMsg == null ? loadDialog.getContext().getResources().getString(R.string.dialog_payment_confirmation) : loadDialog.mMsg) + STRING_IN);
                        loadDialog.mCurrentInt++;
                        break;
                    case INT_LAST:
                        loadDialog.mTextView.setText((loadDialog.mMsg == null ? loadDialog.getContext().getResources().getString(R.string.dialog_payment_confirmation) : loadDialog.mMsg) + STRING_LAST);
                        loadDialog.mCurrentInt = INT_NULL;
                        break;
                    case INT_NULL:
                        loadDialog.mTextView.setText((loadDialog.mMsg == null ? loadDialog.getContext().getResources().getString(R.string.dialog_payment_confirmation) : loadDialog.mMsg) + STRING_NULL);
                        loadDialog.mCurrentInt++;
                        break;
                    default:
                        // Any value outside 99 to 102 falls back to 99, so the next tick shows
                        // blanks and the cycle resumes.
                        loadDialog.mCurrentInt = INT_NULL;
                        break;
                }

                Log.d("xxxxxxxxxxx",loadDialog.mCurrentInt+"aaaaaaa");
                // Each tick both re-queries the order and reschedules itself; without an order id
                // or a live activity it reports an error and tears down instead.
                MVPBaseActivity activity1  = mViewWeakReference.get();
                if (orderID != null && activity1 != null){
                    startNetwork(activity1,orderID);

                    startLoadingText(loadDialog);
                } else {
                    TYPE_CURRENT = TYPE_ERROR;
                    destoryLoading();
                }

            }
        }
    }
}
