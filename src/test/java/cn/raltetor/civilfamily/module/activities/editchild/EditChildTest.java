/*
 * Robolectric tests of the edit screen reached from a member row in the list. One test loads the
 * screen's fields and changes the name, the nursing type and the relation. It then checks the
 * saved server records and the refreshed row. The other test shows that a cancelled member must
 * pick an institution and then a menu before saving. Results from chooser screens are passed back
 * by hand through receiveResult.
 */
package cn.raltetor.civilfamily.module.activities.editchild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.childinfo.ChildInfoActivity;
import cn.raltetor.civilfamily.module.activities.chooseparent.ChooseParentActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Editing a family member from the child list. */
public class EditChildTest extends AppTest {

    /**
     * The nursing pick, the relation pick and the name change must all reach the server and then
     * show in the reloaded list row.
     */
    @Test
    public void editFromTheListShowsTheChangeInTheList() {
        signIn("13800000061");
        ActivityController<ChildInfoActivity> list = Robolectric.buildActivity(ChildInfoActivity.class).setup();
        EditChildActivity edit = openEdit(list.get(), "赵大山");
        String[] roles = edit.getResources().getStringArray(R.array.roles);
        assertEquals("赵大山", text(edit, R.id.name_et));
        assertEquals(edit.getString(R.string.man), text(edit, R.id.sex_tv));
        assertEquals("松鹤颐养中心", text(edit, R.id.school_tv));
        assertEquals("低糖餐", text(edit, R.id.class_tv));
        assertEquals("全护理", text(edit, R.id.nurse_tv));
        // The relation field shows the role text at index 1 of the roles array.
        assertEquals(roles[1], text(edit, R.id.parent_tv));

        edit.findViewById(R.id.iv_right).performClick();
        ((EditText) edit.findViewById(R.id.name_et)).setText("赵大川");
        edit.findViewById(R.id.nurse_ll).performClick();
        // The first nursing option is saved as nursingType 1.
        pickOption(edit, 0);
        edit.findViewById(R.id.parent_ll).performClick();
        Intent chooseIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        ChooseParentActivity choose = Robolectric.buildActivity(ChooseParentActivity.class, chooseIntent).setup().get();
        choose.findViewById(R.id.role_iv5).performClick();
        // Robolectric does not pass results between separately built activities, so the chooser's
        // result code and intent are handed to the edit screen here.
        shadowOf(edit).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The sixth role icon selects index 5; it is saved below as relation 6, one more than the
        // array index.
        assertEquals(roles[5], text(edit, R.id.parent_tv));
        edit.findViewById(R.id.save_bt).performClick();
        waitFor(edit::isFinishing);
        assertTrue(ShadowToast.showedToast(edit.getString(R.string.successfully_modified)));
        JsonObject student = record("students", "studentID", "ch-s1");
        assertEquals("赵大川", student.get("studentName").getAsString());
        assertEquals(1, student.get("nursingType").getAsInt());
        // After the edit the server stores status 2 for the member.
        assertEquals(2, student.get("status").getAsInt());
        assertEquals(6, record("relations", "parentXStudentID", "ch-px1").get("theElderlyDependentsRelation").getAsInt());

        // Pausing and resuming the list makes it load again and show the new name.
        list.pause().resume();
        waitFor(() -> findRow(list.get(), "赵大川") != null);
        // The class line is the nursing text and the menu name, joined by " - " and padded with a
        // space on each side.
        assertEquals(" 自理 - 低糖餐 ", ((TextView) findRow(list.get(), "赵大川").findViewById(R.id.class_tv)).getText().toString());
    }

    @Test
    public void aCancelledMemberMustChooseANewInstitution() {
        signIn("13800000061");
        ChildInfoActivity list = Robolectric.buildActivity(ChildInfoActivity.class).setup().get();
        EditChildActivity edit = openEdit(list, "赵老三");
        assertEquals("-", text(edit, R.id.school_tv));
        assertEquals("-", text(edit, R.id.class_tv));
        // Resetting makes the latest toast the one from this save attempt.
        ShadowToast.reset();
        edit.findViewById(R.id.save_bt).performClick();
        assertEquals(edit.getString(R.string.please_choose_school), ShadowToast.getTextOfLatestToast());

        edit.findViewById(R.id.school_ll).performClick();
        // A made-up chooser result carrying the institution's name and id, as the edit screen
        // reads them from extras.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_schoolname", "松鹤颐养中心").putExtra("intent_schoolid", "inst-2"));
        ShadowToast.reset();
        edit.findViewById(R.id.save_bt).performClick();
        assertEquals(edit.getString(R.string.please_choose_class), ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.class_ll).performClick();
        // The first menu option of the chosen institution is saved as menu-3.
        pickOption(edit, 0);
        edit.findViewById(R.id.save_bt).performClick();
        waitFor(edit::isFinishing);
        JsonObject student = record("students", "studentID", "ch-s3");
        assertEquals("inst-2", student.get("pensionInstitutionsUUID").getAsString());
        assertEquals("menu-3", student.get("relationMenuUUID").getAsString());
        // Saving with a new institution clears the cancellation and sets status 0.
        assertFalse(student.get("cancellation").getAsBoolean());
        assertEquals(0, student.get("status").getAsInt());
    }

    /** Taps the edit button in the member's row and opens the edit screen it starts. */
    private static EditChildActivity openEdit(ChildInfoActivity list, String name) {
        waitFor(() -> findRow(list, name) != null);
        findRow(list, name).findViewById(R.id.edit_iv).performClick();
        return Robolectric.buildActivity(EditChildActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /**
     * Assumes the view exists and is a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
