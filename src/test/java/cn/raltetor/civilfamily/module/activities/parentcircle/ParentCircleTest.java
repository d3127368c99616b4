/*
 * Robolectric tests of the family circle screen as seen by the group manager, by a member who is
 * not the manager, and by a parent with no certified member. Three static helpers do the view
 * work: find walks a view tree depth first for the first view passing a predicate, pick uses it to
 * set the visible NumberPicker and press OK, and text reads a TextView by id. The manager test
 * lists the circle, invites by relation and phone, and removes a member, checking each step in the
 * server's invitations and relations records. The second test checks what non-managers see and
 * that the server refuses a removal once the manager flag is gone.
 */
package cn.raltetor.civilfamily.module.activities.parentcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

/** The family circle (ParentCircleActivity): members, their parents, invitations and removal. */
public class ParentCircleTest extends AppTest {

    /** Picks this position in the picker on screen and confirms it. */
    static void pick(Activity activity, int position) {
        // The picker and its OK button are looked up under activity_rootview, so they must sit in
        // that view tree; if find returns null, the cast or the click throws.
        ViewGroup root = activity.findViewById(R.id.activity_rootview);
        ((NumberPicker) find(root, v -> v instanceof NumberPicker && v.getVisibility() == View.VISIBLE)).setValue(position);
        String ok = activity.getString(android.R.string.ok);
        // The OK button is matched by its text against the platform's ok string, not by id.
        find(root, v -> v instanceof Button && ok.contentEquals(((Button) v).getText())).performClick();
        // Idling runs the work the confirm handler posted, so the chosen label is on screen when
        // pick returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pre-order depth-first search: the view itself is tested first, then each child subtree in
     * index order, and the first match wins. A plain View ends the loop at once because the
     * instanceof check fails, and null means nothing in the tree matched.
     */
    static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Returns the relations record whose parentXStudentID equals id; the tests read a null answer
     * as the relation having been deleted.
     */
    private JsonObject relation(String id) {
        return record("relations", "parentXStudentID", id);
    }

    @Test
    public void managerSeesInvitesAndRemoves() {
        signIn("13800000001");
        ParentCircleActivity activity = Robolectric.buildActivity(ParentCircleActivity.class).setup().get();
        LinearLayout ll = activity.findViewById(R.id.ll);
        // Three children: one manager card and two rows holding the three other members.
        waitFor(() -> ll.getChildCount() == 3);
        String[] roles = activity.getResources().getStringArray(R.array.roles);
        View decor = activity.getWindow().getDecorView();
        assertEquals("王建国", text(decor, R.id.choose_child_tv));
        // The manager as a card, then the others two to a row; an odd last slot stays invisible.
        assertEquals("13800000001", text(ll.getChildAt(0), R.id.mange_tv));
        assertEquals(roles[1], text(ll.getChildAt(0), R.id.mange_name_tv));
        View row1 = ll.getChildAt(1);
        View row2 = ll.getChildAt(2);
        assertEquals("13800000002", text(row1, R.id.first_tv));
        assertEquals(roles[5], text(row1, R.id.first_name_tv));
        assertEquals("13800000071", text(row1, R.id.second_tv));
        assertEquals("13800000072", text(row2, R.id.first_tv));
        assertEquals(activity.getString(R.string.other), text(row2, R.id.first_name_tv));
        assertEquals(View.INVISIBLE, row2.findViewById(R.id.cv2).getVisibility());
        // The delete icon shows on a member's slot because the signed-in parent is the manager.
        assertEquals(View.VISIBLE, row1.findViewById(R.id.first_delete_iv).getVisibility());

        // Invite: a relation, then an 11-digit phone.
        activity.findViewById(R.id.choose_parent_ll).performClick();
        // Picking position 1 shows roles[2], and the invitation below stores relation 3, so the
        // label index is the position plus 1 and the stored relation the position plus 2.
        pick(activity, 1);
        assertEquals(roles[2], text(decor, R.id.choose_parent_tv));
        EditText phone = activity.findViewById(R.id.phone_et);
        // Seven digits fail the 11-digit check on the client: a toast and no request.
        phone.setText("1380000");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.invite_high_bt).getVisibility());
        activity.findViewById(R.id.invite_high_bt).performClick();
        assertEquals(activity.getString(R.string.the_phone_number_incorrect), ShadowToast.getTextOfLatestToast());
        // A phone already in the circle gets the existing-relationship dialog.
        phone.setText("13800000002");
        activity.findViewById(R.id.invite_high_bt).performClick();
        waitFor(() -> visibleTexts().contains(activity.getString(R.string.existing_relationship)));
        ShadowDialog.getLatestDialog().dismiss();
        // A phone that never signed in is not registered; a known parent gets the invitation (its message: MessageCenterTest).
        phone.setText("13800000075");
        activity.findViewById(R.id.invite_high_bt).performClick();
        waitFor(() -> visibleTexts().contains(activity.getString(R.string.mobile_not_registered)));
        ShadowDialog.getLatestDialog().dismiss();
        // The rejected unregistered phone left no invitation behind.
        assertEquals(0, server.db.getAsJsonArray("invitations").size());
        phone.setText("13800000061");
        activity.findViewById(R.id.invite_high_bt).performClick();
        waitFor(() -> visibleTexts().contains(activity.getString(R.string.invitation_success)));
        JsonObject invitation = server.db.getAsJsonArray("invitations").get(0).getAsJsonObject();
        // studentID s-1 is the member chosen at the top of the screen, and ch-p1 is the parent
        // found by the phone.
        assertEquals("s-1", invitation.get("studentID").getAsString());
        assertEquals(3, invitation.get("relation").getAsInt());
        assertEquals("ch-p1", invitation.get("parentID").getAsString());
        ShadowDialog.getLatestDialog().dismiss();

        // Remove 13800000002 after confirming; the circle reloads.
        row1.findViewById(R.id.first_delete_iv).performClick();
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv);
        assertEquals(activity.getString(R.string.delete), ((TextView) confirm).getText().toString());
        confirm.performClick();
        // After the delete the circle reloads with two children: the manager card plus one row for
        // the two remaining members.
        waitFor(() -> ll.getChildCount() == 2);
        assertEquals(activity.getString(R.string.successfully_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals("13800000071", text(ll.getChildAt(1), R.id.first_tv));
        // px-3 is the relation of the removed phone, so its record is gone.
        assertEquals(null, relation("px-3"));

        // The other member: only its manager.
        activity.findViewById(R.id.choose_child_ll).performClick();
        // Choosing the other member through the picker reloads the circle for it, and only its
        // manager card remains.
        pick(activity, 1);
        assertEquals("李秀英", text(decor, R.id.choose_child_tv));
        waitFor(() -> ll.getChildCount() == 1);
    }

    @Test
    public void othersSeeNoManagementAndTheServerRefuses() {
        // A parent with no certified member sees the empty state.
        signIn("13800000079");
        ParentCircleActivity empty = Robolectric.buildActivity(ParentCircleActivity.class).setup().get();
        // The empty state appears only once the load has answered, so it is awaited rather than
        // asserted at once.
        waitFor(() -> empty.findViewById(R.id.no_data_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.nsv).getVisibility());

        // A parent who is not the manager sees neither the invitation nor the delete icons.
        signIn("13800000002");
        ParentCircleActivity other = Robolectric.buildActivity(ParentCircleActivity.class).setup().get();
        LinearLayout ll = other.findViewById(R.id.ll);
        waitFor(() -> ll.getChildCount() == 3);
        assertEquals(View.GONE, other.findViewById(R.id.mange_ll).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.bt_ll).getVisibility());
        assertEquals(View.GONE, ll.getChildAt(1).findViewById(R.id.first_delete_iv).getVisibility());

        // The manager's right is checked by the server too: lost meanwhile, the removal is refused.
        signIn("13800000001");
        ParentCircleActivity manager = Robolectric.buildActivity(ParentCircleActivity.class).setup().get();
        LinearLayout managerLl = manager.findViewById(R.id.ll);
        waitFor(() -> managerLl.getChildCount() == 3);
        // Changing the server record directly takes away the manager right without reloading the
        // screen, so the delete icons are still there to press.
        relation("px-1").addProperty("groupManager", false);
        managerLl.getChildAt(1).findViewById(R.id.first_delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> manager.getString(R.string.current_user_error).equals(ShadowToast.getTextOfLatestToast()));
        // The refused removal leaves relation px-3 in place.
        assertNotNull(relation("px-3"));
    }
}
