/*
 * Drives the add-member form against the stub server. The first test goes from a first sign-in
 * through the relation screen and main screen to the form. There it checks that each save attempt
 * names the first missing field, then fills every field, saves, and checks the stored student and
 * relation records and where the new member appears. The second test fills the form for a member
 * the signed-in parent already has and expects the server's refusal to leave the form open and the
 * data unchanged. School choices come back through receiveResult, because controllers do not
 * deliver activity results to each other.
 */
package cn.raltetor.civilfamily.module.activities.addchild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.childinfo.ChildInfoActivity;
import cn.raltetor.civilfamily.module.activities.chooseparent.ChooseParentActivity;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.module.activities.schoolsearch.SchoolSearchActivity;
import cn.raltetor.civilfamily.utils.SPUtil;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding a family member, from the menu tab after a first sign-in. */
public class AddChildTest extends AppTest {

    @Test
    public void addFromTheMenuTabAfterAFirstSignIn() {
        signIn("13800000069");
        // After a first sign-in the app asks for the parent's relation; 女儿 (code 3) is kept as "is_new".
        ChooseParentActivity choose = Robolectric.buildActivity(ChooseParentActivity.class,
                new Intent().putExtra("type", 0)).setup().get();
        // The relation tapped here is what the form later shows as roles[2] in its parent field.
        choose.findViewById(R.id.role_iv2).performClick();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(choose).getNextStartedActivity()).setup();
        main.get().findViewById(R.id.home_ll).performClick();
        // The add button is pressed only once the home tab shows the unrelated_child text.
        waitFor(() -> visibleTexts().contains(main.get().getString(R.string.unrelated_child)));
        main.get().findViewById(R.id.add_bt).performClick();
        AddChildActivity add = Robolectric.buildActivity(AddChildActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        String[] roles = add.getResources().getStringArray(R.array.roles);
        assertEquals(roles[2], text(add, R.id.parent_tv));

        // Save names the first missing field, in form order.
        assertEquals(add.getString(R.string.input_name), saveToast(add));
        EditText name = add.findViewById(R.id.name_et);
        // A name containing a space is refused whole: the field stays empty rather than keeping
        // the letters.
        name.setText("赵 六");
        assertEquals("", name.getText().toString());
        name.setText("赵六");
        assertEquals(add.getString(R.string.please_choose_sex), saveToast(add));
        add.findViewById(R.id.sex_ll).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll)).getChildAt(1).performClick();
        assertEquals(add.getString(R.string.woman), text(add, R.id.sex_tv));
        assertEquals(add.getString(R.string.please_choose_school), saveToast(add));
        // Reset first so the toast read next comes from the class tap: without a school, it toasts
        // choose_school instead of opening options.
        ShadowToast.reset();
        add.findViewById(R.id.class_ll).performClick();
        assertEquals(add.getString(R.string.choose_school), ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.school_ll).performClick();
        // The school search is started for a result; that result is handed back by hand at 243
        // with the search screen's own code and intent.
        Intent searchIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        SchoolSearchActivity search = Robolectric.buildActivity(SchoolSearchActivity.class, searchIntent).setup().get();
        // The school list comes from the server, so the row is looked up only after it appears.
        waitFor(() -> findRow(search, "康乐颐养中心") != null);
        findRow(search, "康乐颐养中心").performClick();
        assertTrue(search.isFinishing());
        shadowOf(add).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("康乐颐养中心", text(add, R.id.school_tv));

        assertEquals(add.getString(R.string.please_choose_class), saveToast(add));
        add.findViewById(R.id.class_ll).performClick();
        // Option 0 of the class picker is 普通餐; option 1 of the nurse picker below is 半护理.
        pickOption(add, 0);
        assertEquals("普通餐", text(add, R.id.class_tv));
        assertEquals(add.getString(R.string.please_choose_nurse), saveToast(add));
        add.findViewById(R.id.nurse_ll).performClick();
        pickOption(add, 1);
        assertEquals("半护理", text(add, R.id.nurse_tv));

        add.findViewById(R.id.save_bt).performClick();
        waitFor(add::isFinishing);
        assertTrue(ShadowToast.showedToast(add.getString(R.string.add_success)));
        // A successful save sets is_new to -1.
        assertEquals(-1, SPUtil.getInt(add, "is_new"));
        JsonObject student = record("students", "studentName", "赵六");
        // Values as stored: woman (sex option 1) becomes studentSex 2, 半护理 (nurse option 1)
        // becomes nursingType 2, and the school becomes its id inst-4.
        assertEquals(2, student.get("studentSex").getAsInt());
        assertEquals("inst-4", student.get("pensionInstitutionsUUID").getAsString());
        assertEquals(2, student.get("nursingType").getAsInt());
        assertEquals(0, student.get("status").getAsInt());
        // The relation record links the new student to the parent with the code chosen at sign-in
        // (3). It is marked default (isDefault 1) and makes the parent group manager.
        JsonObject relation = record("relations", "studentID", student.get("studentID").getAsString());
        assertEquals(3, relation.get("theElderlyDependentsRelation").getAsInt());
        assertEquals(1, relation.get("isDefault").getAsInt());
        assertTrue(relation.get("groupManager").getAsBoolean());

        // Back on the menu tab, the header shows the new member; the child list shows it too.
        main.pause().resume();
        waitFor(() -> "赵六".equals(text(main.get(), R.id.name_tv)));
        // Opened without extras; the child list row shows nursing type, then meal type, with
        // surrounding spaces.
        Robolectric.buildActivity(ChildInfoActivity.class).setup();
        waitFor(() -> visibleTexts().contains(" 半护理 - 普通餐 "));
    }

    @Test
    public void theServerRefusesAMemberThisParentAlreadyHas() {
        signIn("13800000061");
        // Writes relation code 2 into is_new directly instead of going through the relation
        // screen.
        SPUtil.putInt(org.robolectric.RuntimeEnvironment.getApplication(), "is_new", 2);
        AddChildActivity add = Robolectric.buildActivity(AddChildActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.name_et)).setText("赵大山");
        add.findViewById(R.id.sex_ll).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll)).getChildAt(0).performClick();
        add.findViewById(R.id.school_ll).performClick();
        // Delivers a school result directly with RESULT_OK and the two extras the form reads,
        // without running the search screen.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_schoolname", "阳光养老院").putExtra("intent_schoolid", "inst-1"));
        add.findViewById(R.id.class_ll).performClick();
        pickOption(add, 1);
        add.findViewById(R.id.nurse_ll).performClick();
        pickOption(add, 0);
        // Counted before saving, so the check at 295 shows the refused save added no student.
        int students = server.db.getAsJsonArray("students").size();
        add.findViewById(R.id.save_bt).performClick();
        waitFor(() -> ShadowToast.showedToast(add.getString(R.string.add_information_repeat)));
        assertTrue(!add.isFinishing());
        assertEquals(students, server.db.getAsJsonArray("students").size());
    }

    /** Taps save and returns the toast it shows at once (null if none). */
    private static String saveToast(Activity activity) {
        // Clearing first makes the method return null when this tap shows no toast, instead of an
        // older one.
        ShadowToast.reset();
        activity.findViewById(R.id.save_bt).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
