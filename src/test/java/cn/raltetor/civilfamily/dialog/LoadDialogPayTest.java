/*
 * Checks the payment-confirmation dialog that appears when the pay flow comes back from a started
 * payment. The dialog asks the stub server's queryPayOrder endpoint again every 5 seconds until
 * the test sets the pay order's status to 3 in the server data. Then the screens finish and the
 * pay-success toast shows. Activities run through Robolectric controllers, and the main looper
 * clock is moved 5 s per poll by after5s. Polls are counted from the server log, and a showing
 * ProgressDialog is read as a request still in flight.
 */
package cn.raltetor.civilfamily.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.paychoose.PayChooseActivity;
import cn.raltetor.civilfamily.module.activities.paymentlist.PaymentListActivity;
import cn.raltetor.civilfamily.module.activities.payqr.PayQrActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoadDialogPayTest extends AppTest {

    /**
     * Application context, used for string lookups and for the intent that opens the choose screen
     * directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns once no shown ProgressDialog is still showing; the tests use this as the sign that
     * the screen's pending requests have been answered.
     */
    private static void waitForRequests() {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /**
     * Each poll adds one matching log line, so the count grows 1, 2, 3… as the dialog keeps
     * asking; other requests are not counted.
     */
    private long queries() {
        return server.log().stream().filter(line -> line.contains("common/pay/queryPayOrder")).count();
    }

    /**
     * Moving the paused looper clock by 5 s lets the next scheduled poll fire; the wait returns
     * once the log holds more queries than before, so after5s(1) returns after the second query.
     */
    private void after5s(long queriesBefore) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> queries() > queriesBefore);
        waitFor(() -> true);
    }

    @Test
    public void confirmationPollsUntilATestMarksTheOrderPaid() {
        signIn("13800000001");
        ActivityController<PaymentListActivity> records = Robolectric.buildActivity(PaymentListActivity.class).setup();
        waitForRequests();
        // The first row of the unpaid list is the bill the test pays; its pay button starts the
        // choose screen.
        LinearLayout unpaid = records.get().findViewById(R.id.payment_ll);
        unpaid.getChildAt(0).findViewById(R.id.pay_bt).performClick();
        // Paused as the system would when the choose screen covers it; the resume near the end is
        // where the test expects the lists to be reloaded.
        records.pause();
        ActivityController<PayChooseActivity> choose = Robolectric.buildActivity(PayChooseActivity.class,
                shadowOf(records.get()).getNextStartedActivity()).setup();
        PayChooseActivity pay = choose.get();
        waitForRequests();
        pay.findViewById(R.id.wechat_ll).performClick();
        pay.findViewById(R.id.pay_high_bt).performClick();
        waitForRequests();
        assertEquals(PayQrActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());

        // Back from the started payment: the dialog asks the pay service, then again every 5 s.
        choose.pause().resume();
        // Right after the resume exactly one query has been made, before any 5 s step.
        waitFor(() -> queries() == 1);
        LoadDialogPay dialog = (LoadDialogPay) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String confirming = app.getString(R.string.dialog_payment_confirmation);
        // The suffix stays three characters wide: three spaces at the first query, ".. " after two
        // more polls.
        assertEquals(confirming + "   ", ((TextView) dialog.findViewById(R.id.tv)).getText().toString());
        after5s(1);
        after5s(2);
        assertTrue(dialog.isShowing());
        assertEquals(confirming + ".. ", ((TextView) dialog.findViewById(R.id.tv)).getText().toString());
        // While the order is still unpaid on the server, the choose screen stays open.
        assertFalse(pay.isFinishing());

        // Only the test pays: it marks the pay order paid on the server.
        JsonObject payOrder = server.db.getAsJsonArray("payOrders").get(0).getAsJsonObject();
        payOrder.addProperty("status", 3);
        after5s(3);
        // The next poll sees the paid status; the pay screen finishes, the dialog closes and the
        // success toast shows.
        waitFor(pay::isFinishing);
        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());

        records.resume();
        waitForRequests();
        LinearLayout history = records.get().findViewById(R.id.history_ll);
        assertEquals(2, history.getChildCount());
        // The unpaid list is still the view fetched before paying, so its count shows the paid
        // bill left it; history now holds two rows.
        assertEquals(1, unpaid.getChildCount());
        TextView orderNo = history.getChildAt(0).findViewById(R.id.pay_no_tv);
        TextView channel = history.getChildAt(0).findViewById(R.id.pay_way_tv);
        TextView phone = history.getChildAt(0).findViewById(R.id.pay_phone_tv);
        assertEquals("B2026120001 " + app.getString(R.string.wechat_payment) + " 13800000001",
                orderNo.getText() + " " + channel.getText() + " " + phone.getText());
        // Paying also sets the bill's orderStatus to 2 in the server data.
        assertEquals(2, server.db.getAsJsonArray("bills").get(0).getAsJsonObject().get("orderStatus").getAsInt());
        choose.destroy();
    }

    @Test
    public void paidWhileTheQrShowsClosesTheQrAndTheChooseScreen() {
        signIn("13800000001");
        // Opens the choose screen directly with the bill id and amount extras, without going
        // through the records list.
        Intent intent = new Intent(app, PayChooseActivity.class).putExtra("billPaymentOrderID", "B2026120001")
                .putExtra("payableAmount", "300");
        ActivityController<PayChooseActivity> choose = Robolectric.buildActivity(PayChooseActivity.class, intent).setup();
        waitForRequests();
        choose.get().findViewById(R.id.wechat_ll).performClick();
        choose.get().findViewById(R.id.pay_high_bt).performClick();
        waitForRequests();
        // The choose screen is only paused, so the queries counted next are made while the QR
        // screen is showing.
        choose.pause();
        PayQrActivity qr = Robolectric.buildActivity(PayQrActivity.class, shadowOf(choose.get()).getNextStartedActivity())
                .setup().get();
        waitFor(() -> queries() == 1);
        after5s(1);
        assertFalse(qr.isFinishing());

        server.db.getAsJsonArray("payOrders").get(0).getAsJsonObject().addProperty("status", 3);
        after5s(2);
        // One paid answer finishes both the QR screen and the choose screen beneath it.
        waitFor(() -> qr.isFinishing() && choose.get().isFinishing());
        assertEquals(app.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
        choose.destroy();
    }
}
