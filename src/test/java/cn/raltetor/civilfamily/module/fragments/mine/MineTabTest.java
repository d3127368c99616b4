/*
 * Robolectric tests of the mine tab inside MainActivity, run against the server held by AppTest.
 * openMineTab signs in a phone number, builds MainActivity, opens the tab and blocks until the
 * profile for that number is bound, so each test starts from a loaded profile. The first test
 * clicks every entry row in turn and checks the Intent each click queued on the activity's shadow.
 * It then opens the message centre from the last recorded intent, waits for the server's db to
 * show a message read, and checks that the unread dot follows after a pause and resume. The second
 * test covers a first-time parent: a default avatar and a toast instead of the family circle.
 */
package cn.raltetor.civilfamily.module.fragments.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.module.activities.childinfo.ChildInfoActivity;
import cn.raltetor.civilfamily.module.activities.collect.CollectActivity;
import cn.raltetor.civilfamily.module.activities.helpcenter.HelpCenterActivity;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.module.activities.messagecenter.MessageCenterActivity;
import cn.raltetor.civilfamily.module.activities.mine.MineActivity;
import cn.raltetor.civilfamily.module.activities.parentcircle.ParentCircleActivity;
import cn.raltetor.civilfamily.module.activities.paymentlist.PaymentListActivity;
import cn.raltetor.civilfamily.module.activities.questionfeedback.QuestionfeedbackActivity;
import cn.raltetor.civilfamily.module.activities.setting.SettingActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The mine tab of MainActivity: the profile, the entry rows, the unread dot. */
public class MineTabTest extends AppTest {

    /** Signs in, starts MainActivity and opens the mine tab; waits for the profile. */
    ActivityController<MainActivity> openMineTab(String phone) {
        signIn(phone);
        // setup() drives the activity through create, start and resume, so the bottom bar can take
        // the click on the next line.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.home_third_ll).performClick();
        // Waiting only for phone_tv to exist is not enough; the text must match the signed-in
        // number before the tab is known to hold this user's answer.
        waitFor(() -> main.get().findViewById(R.id.phone_tv) != null
                && phone.equals(((TextView) main.get().findViewById(R.id.phone_tv)).getText().toString()));
        return main;
    }

    /** The mine tab's avatar (the health tab's article rows hold views with the same id). */
    static int avatarOf(MainActivity main) {
        // The search is scoped to personal_info_ll because a findViewById on the whole activity
        // could return the first iv in the tree, which may be a health tab row.
        ImageView iv = main.findViewById(R.id.personal_info_ll).findViewById(R.id.iv);
        // The shadow reports the resource id the drawable was loaded from, so the avatar can be
        // compared with mipmap ids.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void profileEntriesAndUnreadDot() {
        ActivityController<MainActivity> controller = openMineTab("13800000001");
        MainActivity main = controller.get();
        assertEquals("王芳", ((TextView) main.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(R.mipmap.ic_mather, avatarOf(main));
        View dot = main.findViewById(R.id.message_point_iv);
        // The dot depends on an unread count that arrives later, so the test waits rather than
        // asserting at once.
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        // Each pair is a clickable view id and the activity its click must start. Two ids lead to
        // SettingActivity and two to ArticleDetailActivity; the latter two are told apart by their
        // extras below.
        Object[][] entries = {
                {R.id.personal_info_ll, MineActivity.class}, {R.id.child_info_ll, ChildInfoActivity.class},
                {R.id.payment_record_ll, PaymentListActivity.class}, {R.id.collection_ll, CollectActivity.class},
                {R.id.help_center_ll, HelpCenterActivity.class}, {R.id.setting_tv, SettingActivity.class},
                {R.id.setting_iv, SettingActivity.class}, {R.id.report_opinion, QuestionfeedbackActivity.class},
                {R.id.circle_ll, ParentCircleActivity.class}, {R.id.report_ll, ArticleDetailActivity.class},
                {R.id.comment_ll, ArticleDetailActivity.class}, {R.id.message_ll, MessageCenterActivity.class}};
        // Declared outside the loop so that, after the last pair (message_ll), it still holds the
        // message centre intent that is used below.
        Intent started = null;
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity removes the intent from the shadow's queue, so each pass sees
            // only its own click; a click that started nothing gives null and fails on
            // getComponent.
            started = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            // For these four targets the started activity is also built from the recorded intent,
            // to show it launches and inflates a layout containing title_tv.
            if (entry[1] == ChildInfoActivity.class || entry[1] == PaymentListActivity.class
                    || entry[1] == CollectActivity.class || entry[1] == SettingActivity.class) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) entry[1];
                assertTrue(Robolectric.buildActivity(type, started).setup().get().findViewById(R.id.title_tv) != null);
            }
            if (entry[1] == MineActivity.class) {
                // The profile row hands over the loaded bean as a Parcelable extra, whose phone
                // number must match the signed-in one.
                assertEquals("13800000001", ((MySelfBean.DataBean) started.getParcelableExtra("DataBean")).getPhoneNumber());
            } else if ((Integer) entry[0] == R.id.report_ll) {
                // The target class is shared, so the view id decides: report expects intent_type
                // 2, comment expects 4 with commentType 1. The default 0 makes a missing extra
                // fail.
                assertEquals(2, started.getIntExtra("intent_type", 0));
            } else if ((Integer) entry[0] == R.id.comment_ll) {
                assertEquals(4, started.getIntExtra("intent_type", 0));
                assertEquals(1, started.getIntExtra("commentType", 0));
            }
        }

        // Reading the message centre's page marks m-1 read; back on the tab the dot follows the count.
        Robolectric.buildActivity(MessageCenterActivity.class, started).setup();
        // The JsonObject is read live from the server's db, so the wait sees the read flag change
        // once the message centre's page has loaded.
        JsonObject m1 = server.db.getAsJsonArray("messages").get(0).getAsJsonObject();
        waitFor(() -> m1.get("read").getAsBoolean());
        // Pause then resume runs the tab's resume path again, which is where the dot is expected
        // to be refreshed.
        controller.pause().resume();
        waitFor(() -> dot.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void familyCircleNeedsALinkedMember() {
        // A parent who signs in for the first time follows nobody: no parent id, default avatar by sex 0.
        MainActivity main = openMineTab("13800000079").get();
        // A first-time parent with sex 0 gets R.mipmap.family as the avatar.
        assertEquals(R.mipmap.family, avatarOf(main));
        main.findViewById(R.id.circle_ll).performClick();
        // Draining the main looper lets posted work run, so the null check below is not just
        // early.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // The expected text comes from resources, so the check does not depend on the locale.
        assertEquals(main.getString(R.string.no_information), ShadowToast.getTextOfLatestToast());
    }
}
