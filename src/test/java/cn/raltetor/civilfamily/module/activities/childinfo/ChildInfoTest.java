/*
 * Robolectric tests of the family member list, run against the shared base's fake server and its
 * JSON records. Each test signs in and opens the list, either through the main screen's mine tab
 * or directly. It then waits for rows to load asynchronously and finds them by the member's name.
 * Tests change server records between steps and pull to refresh, so the rows must follow. The
 * menu-tab helper keeps a MainActivity controller alive so a pause and resume can show how its
 * header reacts to a change of default member or to a deletion.
 */
package cn.raltetor.civilfamily.module.activities.childinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.module.activities.addchild.AddChildActivity;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.module.activities.paychoose.PayChooseActivity;
import cn.raltetor.civilfamily.utils.TimeUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The child list, the default member, deleting one, paying from the list. */
public class ChildInfoTest extends AppTest {

    /**
     * Covers each row state: uncertified with a bill, cancelled, and pending. It also covers two
     * reloads, one after the bill loses its pay description and one after the bill is marked paid.
     */
    @Test
    public void listFromTheMineTabShowsEachMemberWithStatusAndBill() {
        signIn("13800000061");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_third_ll).performClick();
        // Drains the main looper so the tab switch finishes before the list entry on the new tab
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.child_info_ll).performClick();
        // Built from the intent the main screen started, so the list sees the same extras a real
        // navigation would pass.
        ChildInfoActivity list = Robolectric.buildActivity(ChildInfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits for the row the test reads last, because rows arrive after an asynchronous load.
        waitFor(() -> findRow(list, "赵老三") != null);

        View uncertified = findRow(list, "赵大山");
        assertEquals("松鹤颐养中心", text(uncertified, R.id.schoolname_tv));
        assertEquals(" 全护理 - 低糖餐 ", text(uncertified, R.id.class_tv));
        assertEquals(list.getString(R.string.uncertified_student_recipes), text(uncertified, R.id.msg_tv));
        String pattern = list.getString(R.string.yyyymmdd);
        // The prompt is built from the two millisecond values, each formatted with the app's date
        // pattern and joined by "~", between the "please" and "between payment" strings.
        assertEquals(list.getString(R.string.please) + TimeUtil.convertTime("1797264000000", pattern) + "~"
                + TimeUtil.convertTime("1798646400000", pattern) + list.getString(R.string.between_payment),
                text(uncertified, R.id.prompt_tv));
        // Amount and days are the bare numbers followed by their unit strings.
        assertEquals("100" + list.getString(R.string.space_yuan), text(uncertified, R.id.amount_tv));
        assertEquals("31" + list.getString(R.string.day), text(uncertified, R.id.days_tv));
        assertEquals("2027年1月餐费", text(uncertified, R.id.desc_tv));
        // An uncertified member can still be edited and can still pay its open bill.
        assertTrue(uncertified.findViewById(R.id.pay_tv).isShown() && uncertified.findViewById(R.id.edit_iv).isShown());
        View cancelled = findRow(list, "赵老三");
        // A cancelled member shows "-" for the institution and the cancellation message in place
        // of the certification text.
        assertEquals("-", text(cancelled, R.id.schoolname_tv));
        assertEquals(list.getString(R.string.child_cancelled_msg), text(cancelled, R.id.tv_school_msg));

        // The prompt icon tells why: waiting for the institution (status 0), not certified (status 2).
        View pending = findRow(list, "赵小梅");
        // A pending member offers neither edit nor pay; only its prompt icon answers.
        assertTrue(!pending.findViewById(R.id.edit_iv).isShown() && !pending.findViewById(R.id.pay_tv).isShown());
        pending.findViewById(R.id.prompt_iv).performClick();
        assertTrue(visibleTexts().contains(list.getString(R.string.entry_pending_prompt)));
        uncertified.findViewById(R.id.prompt_iv).performClick();
        assertTrue(visibleTexts().contains(list.getString(R.string.uncertified_student_recipes)));

        // The bill loses its pay description: a pull reloads the row without the pay period prompt.
        assertTrue(uncertified.findViewById(R.id.prompt_ll).isShown());
        record("bills", "orderNo", "CH2027010001").addProperty("payDescribe", "");
        // Dragging the refresh layout down by 300 pixels triggers a pull to refresh.
        drag(list.findViewById(R.id.srl), 300);
        // The row is looked up again on every poll, since the refresh may rebind it.
        waitFor(() -> !findRow(list, "赵大山").findViewById(R.id.prompt_ll).isShown());

        // Paid meanwhile (only a test may mark a bill paid): a pull reloads the list.
        record("bills", "orderNo", "CH2027010001").addProperty("orderStatus", 2);
        drag(list.findViewById(R.id.srl), 300);
        waitFor(() -> !findRow(list, "赵大山").findViewById(R.id.pay_tv).isShown());
    }

    /**
     * An account with no members shows the empty panel, and its add button starts the add screen.
     */
    @Test
    public void anEmptyListOffersToAdd() {
        signIn("13800000068");
        ChildInfoActivity list = Robolectric.buildActivity(ChildInfoActivity.class).setup().get();
        waitFor(() -> list.findViewById(R.id.empty_ll).isShown());
        list.findViewById(R.id.add_bt).performClick();
        assertEquals(AddChildActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The switch must set the flag on the chosen relation and clear it on the parent's other rows.
     * The assertions check each flag and each row's switch tag.
     */
    @Test
    public void theSwitchMakesExactlyThatMemberTheDefaultOnTheMenuTab() {
        signIn("13800000061");
        ActivityController<MainActivity> main = menuTab("赵大山");
        ChildInfoActivity list = Robolectric.buildActivity(ChildInfoActivity.class).setup().get();
        waitFor(() -> findRow(list, "赵小梅") != null);
        findRow(list, "赵小梅").findViewById(R.id.tv_switch).performClick();
        // The app's answer clears the held member, so the menu tab then shows the new default.
        waitFor(() -> MyApplication.getApplication().mStudentId == null);
        assertEquals(1, record("relations", "parentXStudentID", "ch-px2").get("isDefault").getAsInt());
        assertEquals(0, record("relations", "parentXStudentID", "ch-px1").get("isDefault").getAsInt());
        assertEquals(0, record("relations", "parentXStudentID", "ch-px3").get("isDefault").getAsInt());
        // ch-px4 still holds 1 after the switch: only ch-px1 and ch-px3 were cleared.
        assertEquals(1, record("relations", "parentXStudentID", "ch-px4").get("isDefault").getAsInt());
        for (String name : new String[]{"赵大山", "赵小梅", "赵老三"}) {
            // The tag must be an Integer of 1 for the default and 0 for the others, because
            // assertEquals compares it as a boxed object.
            assertEquals(name.equals("赵小梅") ? 1 : 0, findRow(list, name).findViewById(R.id.tv_switch).getTag());
        }
        // Pausing and resuming the main screen makes its menu tab read the default again.
        main.pause().resume();
        waitFor(() -> "赵小梅".equals(text(main.get().getWindow().getDecorView(), R.id.name_tv)));
    }

    /**
     * Cancelling the confirm dialog keeps the relation. Confirming removes the relation and the
     * row. Removing the last follower also removes the student, and deleting the default clears
     * the held member.
     */
    @Test
    public void deleteConfirmsThenReloadsWithoutTheMember() {
        signIn("13800000061");
        ActivityController<MainActivity> main = menuTab("赵大山");
        ChildInfoActivity list = Robolectric.buildActivity(ChildInfoActivity.class).setup().get();
        waitFor(() -> findRow(list, "赵大山") != null);
        findRow(list, "赵大山").findViewById(R.id.delete_iv).performClick();
        assertTrue(visibleTexts().containsAll(java.util.Arrays.asList(list.getString(R.string.delete_child),
                list.getString(R.string.irrevocable))));
        // Cancel must leave the server untouched; the next assertion proves the relation is still
        // there.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        assertNotNull(record("relations", "parentXStudentID", "ch-px1"));

        findRow(list, "赵大山").findViewById(R.id.delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> findRow(list, "赵大山") == null);
        assertNull(record("relations", "parentXStudentID", "ch-px1"));
        // Another parent still follows him, so only this parent's relation went.
        assertNotNull(record("students", "studentID", "ch-s1"));
        findRow(list, "赵老三").findViewById(R.id.delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> findRow(list, "赵老三") == null);
        // This member had no other follower, so the student record goes with the relation.
        assertNull(record("students", "studentID", "ch-s3"));

        // The default went: the menu tab no longer shows a chosen member.
        assertNull(MyApplication.getApplication().mStudentId);
        main.pause().resume();
        // "---" is the header text the menu tab shows once no member is chosen.
        waitFor(() -> "---".equals(text(main.get().getWindow().getDecorView(), R.id.name_tv)));
    }

    /**
     * Both the switch and the delete action must report a member the server no longer links to
     * this parent.
     */
    @Test
    public void aMemberRemovedElsewhereIsReportedDeleted() {
        signIn("13800000061");
        ChildInfoActivity list = Robolectric.buildActivity(ChildInfoActivity.class).setup().get();
        waitFor(() -> findRow(list, "赵大山") != null);
        // Both were removed from another phone meanwhile.
        server.db.getAsJsonArray("relations").remove(record("relations", "parentXStudentID", "ch-px1"));
        server.db.getAsJsonArray("relations").remove(record("relations", "parentXStudentID", "ch-px2"));
        findRow(list, "赵小梅").findViewById(R.id.tv_switch).performClick();
        waitFor(() -> visibleTexts().contains(list.getString(R.string.info_deleted)));
        // The dismissal matters: the next getLatestDialog call must return the delete
        // confirmation, not this alert.
        ShadowDialog.getLatestDialog().dismiss();
        findRow(list, "赵大山").findViewById(R.id.delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        // The alert after the delete must be a new dialog that is showing, not the one dismissed
        // above.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts().contains(list.getString(R.string.info_deleted)));
    }

    /**
     * The pay button passes the bill's order number and amount to the pay chooser as string
     * extras.
     */
    @Test
    public void payOpensPayChooseWithTheOrderAndAmount() {
        signIn("13800000061");
        ChildInfoActivity list = Robolectric.buildActivity(ChildInfoActivity.class).setup().get();
        waitFor(() -> findRow(list, "赵大山") != null);
        findRow(list, "赵大山").findViewById(R.id.pay_tv).performClick();
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(PayChooseActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("CH2027010001", pay.getStringExtra("billPaymentOrderID"));
        assertEquals("100", pay.getStringExtra("payableAmount"));
    }

    /** MainActivity on its menu tab, once the header shows this member. */
    private ActivityController<MainActivity> menuTab(String name) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.home_ll).performClick();
        waitFor(() -> name.equals(text(main.get().getWindow().getDecorView(), R.id.name_tv)));
        return main;
    }

    /**
     * Returns null when the row lacks the view, so equality checks fail cleanly instead of
     * throwing; a view that exists must be a TextView.
     */
    private static String text(View root, int id) {
        View view = root.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
