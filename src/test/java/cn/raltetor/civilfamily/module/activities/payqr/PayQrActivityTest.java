/*
 * Robolectric tests of the QR pay screen, reached by paying a bill with WeChat on
 * PayChooseActivity; openQr builds the QR screen from the intent that screen starts. One test
 * reads the drawn bitmap back with ZXing to check the encoded URL, then saves it to the public
 * pictures folder and expects WeChat's scanner to launch and the screen to close. The other checks
 * the settings prompt when storage permission is missing, the toast when WeChat cannot be started,
 * and the give-up prompt on back.
 */
package cn.raltetor.civilfamily.module.activities.payqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ImageView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.paychoose.PayChooseActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class PayQrActivityTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void waitForRequests() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Pays a bill with WeChat on the choose screen and opens the QR screen it starts. */
    private PayQrActivity openQr() {
        signIn("13800000001");
        Intent intent = new Intent(app, PayChooseActivity.class).putExtra("billPaymentOrderID", "B2026120001")
                .putExtra("payableAmount", "300").putExtra("paymsg", "王建国2027年1月餐费");
        PayChooseActivity pay = Robolectric.buildActivity(PayChooseActivity.class, intent).setup().get();
        waitForRequests();
        pay.findViewById(R.id.wechat_ll).performClick();
        pay.findViewById(R.id.pay_high_bt).performClick();
        waitForRequests();
        // getNextStartedActivity returns the QR intent the pay screen started; if paying failed it
        // is null and the QR screen gets no intent.
        return Robolectric.buildActivity(PayQrActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theQrCodeIsDrawnAndSavedToTheGalleryThenWeChatScans() throws Exception {
        // Granting storage permission up front lets the save write the file at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComponentName scanner = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // Adding the scanner activity lets the WeChat launch intent resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(scanner);
        PayQrActivity qr = openQr();

        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        // The bitmap is 800 pixels wide and taller than that: the top 800×800 square holds the
        // code, with a caption strip below.
        assertEquals(800, code.getWidth());
        assertTrue("caption strip under the code", code.getHeight() > 800);
        int[] pixels = new int[800 * 800];
        code.getPixels(pixels, 0, 800, 0, 0, 800, 800);
        // Only the top square is decoded, so the caption strip stays out of the reader's input.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(800, 800, pixels)))).getText();
        String payOrderNo = server.db.getAsJsonArray("payOrders").get(0).getAsJsonObject().get("payOrderNo").getAsString();
        assertEquals("weixin://wxpay/bizpayurl?pr=" + payOrderNo, text);

        qr.findViewById(R.id.pay_save_qr_bt).performClick();
        // The Pictures folder must hold exactly one file, named qr_ plus digits with a .jpg
        // extension, and it must not be empty.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("qr_\\d+\\.jpg") && saved[0].length() > 0);
        Intent weChat = shadowOf(qr).getNextStartedActivity();
        assertEquals(scanner, weChat.getComponent());
        assertTrue(weChat.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
        assertEquals("图片已保存至本地", ShadowToast.getTextOfLatestToast());
        assertTrue(qr.isFinishing());
    }

    @Test
    public void saveNeedsStorageAndWeChatAndBackAsksFirst() {
        PayQrActivity qr = openQr();

        qr.findViewById(R.id.pay_save_qr_bt).performClick();
        assertTrue(visibleTexts().contains(app.getString(R.string.permisstion_page)));
        // Confirming the permission dialog opens this package's app details page in settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        Intent settings = shadowOf(qr).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With permission granted but no WeChat activity registered, checkActivities makes the
        // launch fail, so only a toast shows and the screen stays open.
        shadowOf(app).checkActivities(true);
        qr.findViewById(R.id.pay_save_qr_bt).performClick();
        assertEquals("无法跳转到微信，请检查是否安装了微信", ShadowToast.getTextOfLatestToast());
        assertFalse(qr.isFinishing());

        qr.findViewById(R.id.toolbar_left_iv).performClick();
        assertTrue(visibleTexts().contains(app.getString(R.string.give_up_payment)));
        assertFalse(qr.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertTrue(qr.isFinishing());
        // Giving up on the QR screen sets the static PayChooseActivity.payStatus to 1, a value the
        // pay screen can see too.
        assertEquals(1, PayChooseActivity.payStatus);
    }
}
