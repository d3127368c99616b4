/*
 * Robolectric tests of the pay-method screen opened for a bill, checked against the server's
 * payOrders, bills and oauth records. open builds the screen with the extras the payment records
 * send and waits out its first load, which gives the bill a pay order. waitForRequests treats any
 * showing ProgressDialog as a request in flight, and click pairs a click with that wait. The tests
 * cover the WeChat QR path and the give-up prompt, Alipay's QR hand-off with and without an
 * installed app, the SDK paths for WeChat, Alipay and UnionPay with their answers, an
 * authorization refresh after the session ends, and refusals by the server and the pay service.
 */
package cn.raltetor.civilfamily.module.activities.paychoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.payqr.PayQrActivity;
import cn.raltetor.civilfamily.network.RequestInterface;
import cn.raltetor.civilfamily.network.RetroftServiceManager;
import cn.raltetor.civilfamily.wxapi.WXEntryActivity;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayChooseActivityTest extends AppTest {

    /**
     * Application context used to build intents, read strings and reach the shadow package
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the screen as the records' pay button does, and waits for the pay order number. */
    private ActivityController<PayChooseActivity> open(String orderNo) {
        Intent intent = new Intent(app, PayChooseActivity.class).putExtra("billPaymentOrderID", orderNo)
                .putExtra("payableAmount", "300").putExtra("paymsg", "王建国2027年1月餐费");
        ActivityController<PayChooseActivity> controller = Robolectric.buildActivity(PayChooseActivity.class, intent).setup();
        // The screen's start-up request must be answered before a test clicks, since payOrder(0)
        // is read right after opening.
        waitForRequests();
        return controller;
    }

    static void waitForRequests() {
        // The condition holds once no shown ProgressDialog is still showing, which these tests
        // take to mean no request is pending.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitForRequests();
    }

    private JsonObject payOrder(int index) {
        return server.db.getAsJsonArray("payOrders").get(index).getAsJsonObject();
    }

    private void installWeChat() {
        // A package named com.tencent.mm makes the shadow package manager report WeChat as
        // installed, which the SDK test below needs.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    @Test
    public void choosingWeChatPostsThePayRequestAndOpensTheQrScreen() {
        signIn("13800000001");
        PayChooseActivity pay = open("B2026120001").get();
        // The "300" extra is shown with a currency prefix.
        assertEquals("¥ 300", ((android.widget.TextView) pay.findViewById(R.id.pay_num_tv)).getText().toString());
        // Status 1 is the pay order right after opening; it becomes 2 once a channel is posted
        // below.
        assertEquals(1, payOrder(0).get("status").getAsInt());

        click(pay, R.id.pay_default_bt);
        // Pressing pay before choosing a method only shows a toast.
        assertEquals(app.getString(R.string.select_payment_method), ShadowToast.getTextOfLatestToast());

        click(pay, R.id.wechat_ll);
        // Choosing a method hides the default button, so pay_high_bt becomes the button that pays.
        assertEquals(View.GONE, pay.findViewById(R.id.pay_default_bt).getVisibility());
        click(pay, R.id.pay_high_bt);
        Intent qr = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayQrActivity.class.getName(), qr.getComponent().getClassName());
        String payOrderNo = payOrder(0).get("payOrderNo").getAsString();
        // The QR body is the WeChat pay URL built from the pay order number, and PayQrActivity
        // gets it together with the order number and the unchanged message.
        assertEquals("weixin://wxpay/bizpayurl?pr=" + payOrderNo, qr.getStringExtra("appBody"));
        assertEquals(payOrderNo, qr.getStringExtra("orderNo"));
        assertEquals("王建国2027年1月餐费", qr.getStringExtra("paymsg"));
        assertEquals(2, payOrder(0).get("status").getAsInt());
        assertEquals("wechatpay", payOrder(0).get("channel").getAsString());

        // Back after choosing asks first; confirming gives up.
        click(pay, R.id.toolbar_left_iv);
        assertFalse(pay.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts().contains(app.getString(R.string.give_up_payment)));
        ask.findViewById(R.id.confirm_tv).performClick();
        assertTrue(pay.isFinishing());
        // Giving up leaves the bill unpaid, with orderStatus 0.
        assertEquals(0, record("bills", "orderNo", "B2026120001").get("orderStatus").getAsInt());
    }

    @Test
    public void alipayHandsTheQrBodyToAnInstalledAlipayOrSaysNoneIsInstalled() {
        signIn("13800000001");
        // checkActivities(true) makes starting an activity fail when nothing resolves the intent,
        // so the first press without Alipay ends in the failure toast.
        shadowOf(app).checkActivities(true);
        PayChooseActivity pay = open("B2026120001").get();
        click(pay, R.id.alibaba_ll);
        click(pay, R.id.pay_high_bt);
        assertEquals("打开失败，请检查是否安装了支付宝", ShadowToast.getTextOfLatestToast());

        // Registering an activity with a VIEW filter for the alipayqr scheme lets the same intent
        // resolve on the second press.
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.SchemeLauncherActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(alipay);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipayqr");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(alipay, filter);
        click(pay, R.id.pay_high_bt);
        Intent scan = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, scan.getAction());
        // The Alipay QR link for the pay order is carried in the qrcode query parameter of the
        // VIEW intent.
        assertEquals("https://qr.alipay.com/" + payOrder(0).get("payOrderNo").getAsString(),
                scan.getData().getQueryParameter("qrcode"));
        assertEquals("alipay", payOrder(0).get("channel").getAsString());
    }

    @Test
    public void sdkPathsRunToTheStandInsUnpaidAnswers() {
        signIn("13800000002");
        installWeChat();
        ActivityController<PayChooseActivity> controller = open("B2026120001");
        PayChooseActivity pay = controller.get();

        // WeChat's sign-in answer, delivered by the host to WXEntryActivity, refreshes the
        // authorization; the screen then asks for the mini program's pay params. WeChat never answers.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent()
                .putExtra(IWXAPI.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra(IWXAPI.EXTRA_AUTH_CODE, "wx-auth").putExtra(IWXAPI.EXTRA_AUTH_STATE, "hspay")).setup();
        // A second pay order appearing shows the screen went on to request the pay params after
        // the refresh.
        waitFor(() -> server.db.getAsJsonArray("payOrders").size() == 2);
        waitForRequests();
        assertEquals("wechatpay", payOrder(1).get("channel").getAsString());

        // Alipay, authorized before: PayTask answers "cancelled".
        pay.nextPay("AlibabaOAuth");
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.pay_cancel)));
        assertEquals("alipay", payOrder(2).get("channel").getAsString());
        // Once the authorization is gone, AuthTask asks again and answers "cancelled".
        server.db.getAsJsonArray("oauth").remove(0);
        pay.nextPay("AlibabaOAuth");
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.alipay_auth_cannel)));

        // UnionPay (云闪付 and the pay button) starts nothing; its answer comes from the host through onActivityResult.
        click(pay, R.id.cloud_ll);
        click(pay, R.id.pay_high_bt);
        waitFor(() -> server.db.getAsJsonArray("payOrders").size() == 4);
        waitForRequests();
        assertEquals("unionpay", payOrder(3).get("channel").getAsString());
        // Request code 10 with pay_result fail or cancel gives the matching toast and keeps the
        // screen open.
        shadowOf(pay).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        assertEquals(app.getString(R.string.pay_failure), ShadowToast.getTextOfLatestToast());
        shadowOf(pay).callOnActivityResult(10, Activity.RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
        assertEquals(app.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // Neither answer paid the bill.
        assertEquals(0, record("bills", "orderNo", "B2026120001").get("orderStatus").getAsInt());
        // A paid answer closes the screen without asking to give up.
        shadowOf(pay).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertTrue(pay.isFinishing());
        assertEquals(app.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        // Destroying the controller takes the activity through the rest of its lifecycle at the
        // end of the test.
        controller.destroy();
    }

    @Test
    public void aRefreshAnsweredWithoutDataSaysTheAuthorizationFailed() {
        signIn("13800000002");
        installWeChat();
        open("B2026120001");
        // The session ended meanwhile (signed out elsewhere): the refresh is answered 400001, without data.
        RetroftServiceManager.getService(RequestInterface.class).gLoginout().toBlocking().first();
        Robolectric.buildActivity(WXEntryActivity.class, new Intent()
                .putExtra(IWXAPI.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra(IWXAPI.EXTRA_AUTH_CODE, "wx-auth").putExtra(IWXAPI.EXTRA_AUTH_STATE, "hspay")).setup();
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.refresh_auth_fail)));
    }

    @Test
    public void refusalsOfTheServerAndThePayService() {
        signIn("13800000001");
        // A paid bill gets no pay order number, so paying is refused.
        PayChooseActivity paid = open("B2026110001").get();
        assertTrue(visibleTexts().contains(app.getString(R.string.payment_has_submitted)));
        click(paid, R.id.wechat_ll);
        click(paid, R.id.pay_high_bt);
        assertEquals(app.getString(R.string.order_exception_out), ShadowToast.getTextOfLatestToast());

        // The pay service refuses an order paid meanwhile.
        PayChooseActivity pay = open("B2026120001").get();
        // Setting status 3 after the screen loaded makes the pay service refuse: its toast shows
        // and no activity starts.
        payOrder(0).addProperty("status", 3);
        click(pay, R.id.wechat_ll);
        click(pay, R.id.pay_high_bt);
        assertEquals("订单已支付，请勿重复支付", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
    }
}
