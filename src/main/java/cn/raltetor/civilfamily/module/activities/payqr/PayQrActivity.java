/*
 * Shows a payment QR code built from intent extras, saves it to the gallery on request and then
 * opens an external scanner app. Payment success arrives in one of two ways: a "QR_PAY" broadcast
 * with type 1, or an order-check dialog that starts on resume while the shared
 * PayChooseActivity.payStatus is 2. While mShowDialog or payStatus says payment is pending,
 * finish() asks the user to confirm giving up. Success paths clear both values before calling
 * finish(), and onFinish skips that check.
 */
package cn.raltetor.civilfamily.module.activities.payqr;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseActivity;
import cn.raltetor.civilfamily.dialog.CommonDialog;
import cn.raltetor.civilfamily.dialog.LoadDialogPay;
import cn.raltetor.civilfamily.dialog.SingleDialog;
import cn.raltetor.civilfamily.listener.OnClickCommonDialogListener;
import cn.raltetor.civilfamily.listener.OnPayloadingDissmissListener;
import cn.raltetor.civilfamily.module.activities.paychoose.PayChooseActivity;
import cn.raltetor.civilfamily.utils.BitmapUtil;
import cn.raltetor.civilfamily.utils.PermissionUtil;
import cn.raltetor.civilfamily.utils.StringUtil;
import cn.raltetor.civilfamily.utils.ToastCommon;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Description:  扫码支付 </p>
 */
public class PayQrActivity extends MVPBaseActivity<PayQrContract.View, PayQrPresenter> implements PayQrContract.View {
    @InjectView(R.id.title_tv)
    TextView mTitleTv;

    @InjectView(R.id.iv_qr)
    ImageView mIvQR;
    /**
     * Registered in onCreate for the "QR_PAY" action only, and unregistered in onDestroy.
     */
    private WechatPayBroadCast mWechatPayBroadCast;
    /**
     * True from onCreate until payment succeeds or the user confirms giving up; while it is true,
     * finish() asks before closing.
     */
    private boolean mShowDialog;

    /*** 支付订单号*/
    private String mPayOrderNo;
    /**
     * Extra text passed to the bitmap builder along with the QR content.
     */
    private String paymsg ;

    Bitmap logoQR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payqr);
        ButterKnife.inject(this);
        mTitleTv.setText(getString(R.string.title_determine_payment));

        String appBody=getIntent().getStringExtra("appBody");
        mPayOrderNo = getIntent().getStringExtra("orderNo");
        paymsg = getIntent().getStringExtra("paymsg");
        // The launcher icon is drawn into an 800 by 800 pixel code at a 0.2f scale; the other
        // arguments go to BitmapUtil as given.
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

        // 生成带 logo 的支付二维码
        logoQR = BitmapUtil.createQRCodeBitmap(appBody, 800, 800,
                "UTF-8", "H", "1", Color.BLACK, Color.WHITE, logoBitmap, 0.2f,paymsg);
        mIvQR.setImageBitmap(logoQR);

        mShowDialog = true;
        //微信广播
        mWechatPayBroadCast = new WechatPayBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("QR_PAY");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // cannot reach it. Older versions lack this overload and use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mWechatPayBroadCast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mWechatPayBroadCast, filter);
        }

    }

    @OnClick({
            R.id.toolbar_left_iv,
            R.id.pay_save_qr_bt
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_iv:
                // Goes through the overridden finish(), so a pending payment shows the give-up
                // dialog instead of closing the page.
                finish();
                break;
            case R.id.pay_save_qr_bt: {
                // Without write-storage permission nothing is saved; instead, a dialog offers to
                // open this app's system settings page.
                if (!PermissionUtil.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", this)) {
                    SingleDialog singleDialog = new SingleDialog(this, getString(R.string.permisstion), getString(R.string.permisstion_page));
                    singleDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
                        @Override
                        public void onConfirmListener() {

                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    });
                    singleDialog.show();

                } else {
                    saveImg();
                }
                break;
            }
        }
    }

    @Override
    public void gPaymentSuccess(String thirdType, PayQrCodeBean payQrCodeBean) {

    }

    @Override
    public void onFailure(int type, String failureMsg) {

    }

    /**
     * 跳转扫一扫
     */
    private void toWeChatScan() {
        // Launches the named package's launcher activity with its scanner-shortcut extra, in a new
        // task with CLEAR_TOP.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
            Toast.makeText(this, "图片已保存至本地", Toast.LENGTH_LONG).show();

            // Closes through super.finish, which skips the give-up dialog even though payment is
            // still pending.
            onFinish();

        } catch (Exception e) {
            // Reached when the launch throws, for example when the target package is not
            // installed; the page then stays open.
            Toast.makeText(this, "无法跳转到微信，请检查是否安装了微信", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 保存二维码
     */
    private void saveImg() {
        String fileName = "qr_" + System.currentTimeMillis() + ".jpg";
        boolean isSaveSuccess = BitmapUtil.saveImageToGallery(this, logoQR, fileName);
        // The scanner opens only after a successful save; on failure the page stays open and shows
        // a toast.
        if (isSaveSuccess) {
            toWeChatScan();
        } else {
            Toast.makeText(this, "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 查询支付是否成功
     */
    private void queryPayOrder() {
        // Shows a loading dialog that checks the order by mPayOrderNo and reports back a result
        // type and a message.
        LoadDialogPay.showLoading(this, mPayOrderNo, new OnPayloadingDissmissListener() {
            @Override
            public void onDissmiss(int type, String msg) {
                // Type 1 counts as paid. Types 3 and 4 are ignored silently, and any other type
                // shows its message if it is non-empty; in all of these cases the page stays open.
                switch (type) {
                    case 1:  //success
                    {
                        // Both values are cleared first so that the finish() below closes the page
                        // directly instead of showing the give-up dialog.
                        mShowDialog = false;
                        PayChooseActivity.payStatus = 1;

                        ToastCommon.toastSuccess(PayQrActivity.this, getString(R.string.pay_success));

                        finish();
                        break;
                    }
                    case 3:
                        break;

                    case 4:
                        break;
                    default:
                        if (!StringUtil.isEmptyWithString(msg)) {
                            ToastCommon.toastSuccess(PayQrActivity.this, msg);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Only type 1 under "QR_PAY" has an effect: it marks the payment as done, re-broadcasts it as
     * "QR_PAY_OK" with the same type, and closes the page. A missing type reads as -1 and is
     * ignored.
     */
    class WechatPayBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent data) {
            if (data == null) {
                return;
            }
            int type = data.getIntExtra("type", -1);

            switch (data.getAction()) {

                case "QR_PAY":
                    if (type == 1) {
                        mShowDialog = false;
                        PayChooseActivity.payStatus = 1;

                        Intent intent = new Intent();
                        intent.putExtra("type", type);
                        intent.setAction("QR_PAY_OK");
                        PayQrActivity.this.sendBroadcast(intent);

                        finish();
                    }

                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // payStatus is a static shared with PayChooseActivity; each resume while it is 2 starts a
        // new order check.
        if (PayChooseActivity.payStatus == 2) {
            queryPayOrder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Matches the registration in onCreate, so the receiver does not stay registered after the
        // activity is destroyed.
        if (mWechatPayBroadCast != null) {
            unregisterReceiver(mWechatPayBroadCast);
        }
    }

    /**
     * Closes without the pending-payment check in the override below.
     */
    private void onFinish() {
        super.finish();
    }

    @Override
    public void finish() {
        // Example: on the first back press mShowDialog is true, so the dialog shows. Confirming
        // sets it to false and payStatus to 1, so the inner finish() call reaches super.finish.
        // Cancelling changes nothing.
        if (mShowDialog || PayChooseActivity.payStatus == 2) {
            CommonDialog commonDialog = new CommonDialog(this, getString(R.string.prompt), getString(R.string.give_up_payment), "");
            commonDialog.setOnClickListenerWithCancelAndConfirm(new OnClickCommonDialogListener() {
                @Override
                public void onConfirmListener() {
                    mShowDialog = false;
                    PayChooseActivity.payStatus = 1;
                    LoadDialogPay.destoryLoading();
                    finish();
                }
            });
            commonDialog.show();
        } else {
            super.finish();
        }
    }

}
