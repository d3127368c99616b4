/*
 * Robolectric tests of the payment records screen. For a parent with bills, the unpaid list shows
 * a pending and a failed bill with amounts, days and prompts, the history list shows the paid
 * bill, and the pay button opens PayChooseActivity with the extras it reads. A parent without
 * bills gets the empty state. open waits until no ProgressDialog is showing, so the load has
 * answered before the lists are read.
 */
package cn.raltetor.civilfamily.module.activities.paymentlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.paychoose.PayChooseActivity;
import cn.raltetor.civilfamily.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PaymentListActivityTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private PaymentListActivity open() {
        PaymentListActivity list = Robolectric.buildActivity(PaymentListActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        return list;
    }

    /**
     * Returns "" for any view that is not VISIBLE, so hidden fields compare as empty whatever text
     * they still hold; an id missing from the row throws.
     */
    private static String text(View row, int id) {
        View view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    @Test
    public void recordsShowUnpaidBillsAndThePaidHistory() {
        signIn("13800000001");
        PaymentListActivity list = open();
        assertEquals(View.GONE, list.mNodataLl.getVisibility());
        assertEquals(2, list.mPaymentLl.getChildCount());
        View unpaid = list.mPaymentLl.getChildAt(0);
        assertEquals("王建国", text(unpaid, R.id.name_tv));
        // Amounts are followed by the space_yuan string; the failed bill's 45.5 shows decimals are
        // kept as given.
        assertEquals("300" + app.getString(R.string.space_yuan), text(unpaid, R.id.amount_tv));
        assertEquals("2027年1月餐费", text(unpaid, R.id.desc_tv));
        // Only the pending bill shows a days count and a prompt; the failed one hides days_ll and
        // its prompt.
        assertEquals("31" + app.getString(R.string.day), text(unpaid, R.id.days_tv));
        assertEquals("请在缴费期内完成缴费", text(unpaid, R.id.prompt_tv));
        assertEquals(app.getString(R.string.pending_payment), text(unpaid, R.id.tv_status));
        View failed = list.mPaymentLl.getChildAt(1);
        assertEquals("45.5" + app.getString(R.string.space_yuan), text(failed, R.id.amount_tv));
        assertEquals(app.getString(R.string.fail_payment), text(failed, R.id.tv_status));
        assertEquals(View.GONE, failed.findViewById(R.id.days_ll).getVisibility());
        assertEquals("", text(failed, R.id.prompt_tv));

        assertEquals(1, list.mHistoryLl.getChildCount());
        View paid = list.mHistoryLl.getChildAt(0);
        // The expected pay time comes from the same TimeUtil.convertTime call with the same
        // pattern, so both sides format the stored millisecond value alike.
        assertEquals(TimeUtil.convertTime("1795138200000", "yyyy-MM-dd HH:mm:ss"), text(paid, R.id.pay_time_tv));
        assertEquals("B2026110001", text(paid, R.id.pay_no_tv));
        assertEquals("13800000001", text(paid, R.id.pay_phone_tv));
        assertEquals(app.getString(R.string.wechat_payment), text(paid, R.id.pay_way_tv));

        unpaid.findViewById(R.id.pay_bt).performClick();
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(PayChooseActivity.class.getName(), pay.getComponent().getClassName());
        // These three extras match what PayChooseActivityTest.open puts in its intent.
        assertEquals("B2026120001", pay.getStringExtra("billPaymentOrderID"));
        assertEquals("王建国2027年1月餐费", pay.getStringExtra("paymsg"));
        assertEquals("300", pay.getStringExtra("payableAmount"));
    }

    @Test
    public void noBillsShowsTheEmptyState() {
        signIn("13900000009");
        PaymentListActivity list = open();
        assertEquals(View.VISIBLE, list.mNodataLl.getVisibility());
        // Both list sections are hidden while the empty state shows.
        assertEquals(View.GONE, list.mFirstLl.getVisibility());
        assertEquals(View.GONE, list.mSecondLl.getVisibility());
    }
}
