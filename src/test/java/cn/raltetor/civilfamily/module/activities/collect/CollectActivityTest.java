/*
 * Tests for the favourites list opened from the mine tab. They cover cursor paging, pull to
 * refresh, deleting by long press, the server's alerts for favourites it no longer holds, and the
 * empty state. A helper opens a fresh main screen for each sign-in, walks to the list and builds
 * CollectActivity from the intent it started. Main screens are tracked in a list so each open and
 * the teardown close them. Progress is measured by counting matching lines in the fake server's
 * request log, since row counts alone cannot show that a load request was made.
 */
package cn.raltetor.civilfamily.module.activities.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.module.fragments.health.HealthTabTest;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My favourites (from the mine tab): cursor paging, refresh, deleting by long press, the empty state. */
public class CollectActivityTest extends AppTest {

    /**
     * Main screen controllers opened by this test. Cleared only in open, so the teardown closes
     * every main screen still tracked.
     */
    private final List<ActivityController<MainActivity>> mMains = new ArrayList<>();

    /**
     * Closes earlier main screens before signing in again, then opens the mine tab and the
     * favourites entry. The list is built from the intent the main screen started.
     */
    private CollectActivity open(String phone) throws Exception {
        // one main screen at a time, as the empty state's button restarts it in a new task
        mMains.forEach(HealthTabTest::closeMain);
        mMains.clear();
        signIn(phone);
        ActivityController<MainActivity> controller = HealthTabTest.openMain();
        mMains.add(controller);
        MainActivity main = controller.get();
        main.findViewById(R.id.home_third_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.collection_ll).performClick();
        return Robolectric.buildActivity(CollectActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Runs after each test, so a main screen left open by one test does not leak into the next.
     */
    @After
    public void closeMain() {
        mMains.forEach(HealthTabTest::closeMain);
    }

    /**
     * Reads a row by its position among the attached children of the list, not by its adapter
     * position.
     */
    private static String title(CollectActivity collect, int row) {
        return ((TextView) collect.mCrv.getChildAt(row).findViewById(R.id.title_tv)).getText().toString();
    }

    /**
     * Counts logged requests whose line contains the given fragment, e.g. a cursor value or an
     * endpoint name.
     */
    private long requests(String part) {
        return server.log().stream().filter(line -> line.contains(part)).count();
    }

    /**
     * The long press opens a dialog; its delete entry is the only action taken.
     */
    private static void longPressDelete(CollectActivity collect, int row) {
        collect.mCrv.getChildAt(row).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_ll).performClick();
    }

    @Test
    public void favouritesPageRefreshDeleteAndOpen() throws Exception {
        CollectActivity collect = open("13800000001");
        // 12 favourites, newest first, 10 a page
        waitFor(() -> collect.mCrv.getChildCount() == 10);
        assertEquals("流感季如何保护老人和孩子", title(collect, 0));
        assertTrue(((TextView) collect.mCrv.getChildAt(0).findViewById(R.id.date_tv)).getText().toString().startsWith("2026-12-12 "));
        // Drags up to load more, at most 30 times so a missing request cannot hang the test, until
        // the request with this cursor is logged.
        for (int i = 0; i < 30 && requests("more_my_list?idOffset=3") == 0; i++) {
            drag(collect.mSrl, -collect.mSrl.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> collect.mCrv.getChildCount() == 12);
        // One more load with the next cursor must add nothing: the count stays 12.
        for (int i = 0; i < 30 && requests("more_my_list?idOffset=1") == 0; i++) {
            drag(collect.mSrl, -collect.mSrl.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(12, collect.mCrv.getChildCount());

        // a long press, then delete: the favourite is removed on the server and its row goes
        longPressDelete(collect, 0);
        waitFor(() -> collect.mCrv.getChildCount() == 11);
        // Exactly one delete request, for this article and with type 0.
        assertEquals(1, requests("favorited/do?articleId=a-129&type=0"));
        // The server marks the favourite cancelled instead of removing it.
        assertTrue(record("favourites", "id", "12").get("cancelled").getAsBoolean());
        assertEquals("冬季手脚冰凉怎么调理", title(collect, 0));

        // pulling down at the top loads the first page again
        for (int i = 0; i < 30 && requests("more_my_list") < 4; i++) {
            drag(collect.mSrl, collect.mSrl.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The refresh reloads one page of 10, now without the deleted favourite.
        waitFor(() -> collect.mCrv.getChildCount() == 10);
        assertEquals("冬季手脚冰凉怎么调理", title(collect, 0));

        collect.mCrv.getChildAt(0).performClick();
        Intent intent = shadowOf(collect).getNextStartedActivity();
        assertEquals("a-124", intent.getStringExtra("articleID"));
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // An empty time field means the article has not loaded yet, so the channel is read only
        // after it fills.
        waitFor(() -> !((TextView) detail.findViewById(R.id.time_tv)).getText().toString().isEmpty());
        assertEquals("养生保健", ((TextView) detail.findViewById(R.id.channel_tv)).getText().toString());
    }

    @Test
    public void deletingAFavouriteTheServerNoLongerHoldsShowsItsAlertAndTheEmptyStateLeadsToTheHealthTab() throws Exception {
        CollectActivity collect = open("13800000001");
        waitFor(() -> collect.mCrv.getChildCount() == 10);
        // removed meanwhile elsewhere (200104), or never there (200103): the server's alert, the row stays
        record("favourites", "id", "12").addProperty("cancelled", true);
        longPressDelete(collect, 0);
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray favourites = server.db.getAsJsonArray("favourites");
        // Removed from the server entirely, so the delete fails with a different message.
        favourites.remove(record("favourites", "id", "11"));
        longPressDelete(collect, 1);
        waitFor(() -> "该收藏不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, collect.mCrv.getChildCount());

        // a parent without favourites: the empty state, whose button opens the main screen on the health tab
        CollectActivity empty = open("13800000002");
        // Two list requests in all: one for each call to open in this test.
        waitFor(() -> requests("more_my_list") == 2);
        waitFor(() -> empty.mEmptyLl.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nodata_ll).getVisibility());
        empty.findViewById(R.id.add_bt).performClick();
        Intent intent = shadowOf(empty).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The flags must be exactly these two, so the main screen replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertTrue(empty.isFinishing());
        // The main screen's start page is set to the index of the health tab before it opens.
        assertEquals(1, MyApplication.getApplication().getMainPage());
    }
}
