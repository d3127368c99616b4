package cn.raltetor.civilfamily.module.activities.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.parentcircle.ParentCircleActivity;
import cn.raltetor.civilfamily.module.activities.paymentlist.PaymentListActivity;
import cn.raltetor.civilfamily.network.RequestInterface;
import cn.raltetor.civilfamily.network.RetroftServiceManager;
import cn.raltetor.civilfamily.view.TFSmartRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The message centre: invitations answered from their row, payment messages, pages and read flags. */
public class MessageCenterTest extends AppTest {

    private JsonObject invitationOf(String studentId) {
        return record("invitations", "studentID", studentId);
    }

    private List<JsonObject> messagesOf(String parentId) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement element : server.db.getAsJsonArray("messages")) {
            if (element.getAsJsonObject().get("parentID").getAsString().equals(parentId)) {
                messages.add(element.getAsJsonObject());
            }
        }
        return messages;
    }

    private static View rowWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.content_tv)).getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void invitationsAreAnsweredAndPaymentsOpenTheirList() {
        // p-1001, the manager of both members, invites 13800000075, who has signed in once (twice to 李秀英's circle).
        signIn("13800000075");
        signIn("13800000001");
        RequestInterface api = RetroftServiceManager.getService(RequestInterface.class);
        api.gInvitation("s-2", "13800000075", 3).toBlocking().first();
        api.gInvitation("s-1", "13800000075", 5).toBlocking().first();
        api.gInvitation("s-2", "13800000075", 3).toBlocking().first();

        // The payment message opens the payment list.
        MessageCenterActivity payer = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ViewGroup payerList = payer.findViewById(R.id.crv);
        waitFor(() -> rowWith(payerList, "已缴费成功") != null);
        rowWith(payerList, "已缴费成功").findViewById(R.id.check_tv).performClick();
        assertEquals(PaymentListActivity.class.getName(), shadowOf(payer).getNextStartedActivity().getComponent().getClassName());

        signIn("13800000075");
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.crv);
        waitFor(() -> list.getChildCount() == 3);
        String invited = invitationOf("s-2").get("parentID").getAsString();
        waitFor(() -> messagesOf(invited).stream().allMatch(m -> m.get("read").getAsBoolean()));

        // Agree: the parent joins 李秀英's circle with the invited relation; the row turns processed.
        View agreeRow = rowWith(list, "李秀英");
        assertEquals(View.VISIBLE, agreeRow.findViewById(R.id.high_ll).getVisibility());
        agreeRow.findViewById(R.id.agree_tv).performClick();
        waitFor(() -> visibleTexts().contains(activity.getString(R.string.successfully_joined)));
        assertEquals(View.VISIBLE, agreeRow.findViewById(R.id.default_ll).getVisibility());
        assertEquals(View.GONE, agreeRow.findViewById(R.id.high_ll).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        // Refuse: processed, no relation.
        View refuseRow = rowWith(list, "王建国");
        refuseRow.findViewById(R.id.refuse_tv).performClick();
        waitFor(() -> visibleTexts().contains(activity.getString(R.string.refuse)));
        assertEquals(View.VISIBLE, refuseRow.findViewById(R.id.default_ll).getVisibility());
        assertTrue(invitationOf("s-1").get("processed").getAsBoolean());
        ShadowDialog.getLatestDialog().dismiss();

        // The second invitation to the same circle: already in it.
        View againRow = list.getChildAt(0) == agreeRow ? list.getChildAt(2) : list.getChildAt(0);
        againRow.findViewById(R.id.agree_tv).performClick();
        waitFor(() -> visibleTexts().contains(activity.getString(R.string.current_user_existed)));
        assertEquals(View.VISIBLE, againRow.findViewById(R.id.default_ll).getVisibility());
        assertTrue(messagesOf(invited).stream().allMatch(m -> m.get("processed").getAsBoolean()));

        // 李秀英 (only) now shows in this parent's lists, not managed by them.
        ParentCircleActivity circle = Robolectric.buildActivity(ParentCircleActivity.class).setup().get();
        TextView child = circle.findViewById(R.id.choose_child_tv);
        waitFor(() -> "李秀英".equals(child.getText().toString()));
        assertEquals(View.GONE, circle.findViewById(R.id.mange_ll).getVisibility());
        assertEquals(3, record("relations", "parentID", invited)
                .get("theElderlyDependentsRelation").getAsInt());
        assertEquals(1, api.gChildList().toBlocking().first().getData().size());
    }

    /** A long upward (dy < 0) or downward swipe over the view, in small steps. */
    private static void swipe(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy < 0 ? view.getHeight() - 5 : 5;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private long pageRequests() {
        return server.log().stream().filter(line -> line.contains("parent/message/more")).count();
    }

    /**
     * Once the list is neither loading nor refreshing, swipes until it starts to (a few swipes at
     * most); then waits for the page's request. False when no swipe started one.
     */
    private boolean pull(TFSmartRefreshLayout srl, boolean up) {
        java.util.function.BooleanSupplier idle = () -> !srl.isLoading() && !srl.isRefreshing();
        waitFor(idle);
        long before = pageRequests();
        for (int i = 0; i < 8 && idle.getAsBoolean() && pageRequests() == before; i++) {
            swipe(srl, (up ? -4 : 4) * srl.getHeight());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        if (idle.getAsBoolean() && pageRequests() == before) {
            return false;
        }
        waitFor(() -> pageRequests() > before);
        return true;
    }

    @Test
    public void pagesLoadMoreUntilNoMoreDataAndAreMarkedRead() {
        // 25 meal payment notices for fam-p-1, one a minute.
        List<JsonObject> messages = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            messages.add(new JsonParser().parse("{id:'t-" + i + "',parentID:'fam-p-1',refType:'MEAL_PAYMENT',refId:'B-" + i
                    + "',title:'缴费提醒',content:'第" + i + "条',createTime:'" + (1795138200000L + i * 60000L)
                    + "',read:false,processed:false}").getAsJsonObject());
            server.db.getAsJsonArray("messages").add(messages.get(i));
        }
        signIn("13800000071");
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.crv);
        TFSmartRefreshLayout srl = activity.findViewById(R.id.srl);
        waitFor(() -> list.getChildCount() == 20);
        // Newest first; the shown page is marked read, the rest not yet.
        assertNotNull(rowWith(list, "第24条"));
        assertNull(rowWith(list, "第4条"));
        waitFor(() -> messages.get(5).get("read").getAsBoolean());
        assertTrue(messages.subList(0, 5).stream().noneMatch(m -> m.get("read").getAsBoolean()));

        // Page 2 fails once (the server breaks): the next pull asks for page 2 again.
        JsonElement all = server.db.remove("messages");
        assertTrue(pull(srl, true));
        waitFor(() -> !srl.isLoading());
        server.db.add("messages", all);
        assertTrue(pull(srl, true));
        waitFor(() -> list.getChildCount() == 25);
        waitFor(() -> messages.stream().allMatch(m -> m.get("read").getAsBoolean()));
        // Page 3 is empty: no more data, so pulling up asks for nothing more.
        assertTrue(pull(srl, true));
        assertEquals(25, list.getChildCount());
        assertFalse(pull(srl, true));

        // Pull to refresh: page 1 again, and loading more works again.
        assertTrue(pull(srl, false));
        waitFor(() -> list.getChildCount() == 20);
        assertTrue(pull(srl, true));
        waitFor(() -> list.getChildCount() == 25);
    }
}
