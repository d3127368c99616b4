/*
 * Robolectric tests of the menu tab, SchoolMenuFragment inside MainActivity, run against the
 * server's JSON db. Each test edits that db before or during the run to shape the parent's links,
 * the member's status, messages and ratings. openMenuTab signs in one parent, opens the tab, takes
 * the fragment's root view and waits until the first load ends in one of three panels. The other
 * helpers find calendar days, dish rows and texts inside that view, and read the server's request
 * log. Tests change the db, pick a day, click, and then check popups, dialogs, toasts, started
 * intents and what the server stored. Most steps depend on idle() draining the main looper and on
 * waitFor covering network answers.
 */
package cn.raltetor.civilfamily.module.fragments.schoolmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.MyApplication;
import cn.raltetor.civilfamily.config.AppConfig;
import cn.raltetor.civilfamily.module.activities.addchild.AddChildActivity;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.module.activities.childinfo.ChildListBean;
import cn.raltetor.civilfamily.module.activities.editchild.EditChildActivity;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.module.activities.mealunit.MealUnitActivity;
import cn.raltetor.civilfamily.module.activities.messagecenter.MessageCenterActivity;
import cn.raltetor.civilfamily.module.activities.opinion.OpinionActivity;
import cn.raltetor.civilfamily.utils.TimeUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The menu tab (SchoolMenuFragment in MainActivity) against the stub server. */
public class SchoolMenuFragmentTest extends AppTest {

    /**
     * Set by openMenuTab. Tests that pause and resume it reuse the same controller, so the tab
     * reloads in place.
     */
    private ActivityController<MainActivity> main;
    /**
     * Root view of the SchoolMenuFragment; every lookup in the helpers starts here.
     */
    private View tab;
    /** Last week: all its days are served already; weekdays have meals, weekends none. */
    private final Week lastWeek = TimeUtil.initWeekList().get(0);

    @Test
    public void headerShowsTheDefaultMemberAndThePopupSwitchesToAnother() {
        openMenuTab();
        // The header first shows the parent's default member with a boy icon, and that member's
        // menu contains a known dish.
        assertEquals("王建国", text(R.id.name_tv));
        assertIcon(R.mipmap.ic_boy, tab.findViewById(R.id.name_iv));
        assertTrue(visibleTexts().contains("红烧鸡腿"));

        // name_ll opens a PopupWindow listing the members; the application shadow keeps the latest
        // one, which is read next.
        tab.findViewById(R.id.name_ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((View) withText(popup.getContentView(), "李秀英").getParent()).performClick();
        // A dish of the second member appearing shows that the menu was reloaded for that member.
        waitFor(() -> visibleTexts().contains("清蒸鲈鱼"));
        assertFalse(popup.isShowing());
        assertEquals("李秀英", text(R.id.name_tv));
        assertIcon(R.mipmap.ic_girl, tab.findViewById(R.id.name_iv));
        // Switching also writes the chosen student id into the application object.
        assertEquals("s-2", MyApplication.getApplication().mStudentId);
        List<Week> weeks = TimeUtil.initWeekList();
        // The calendar request spans three weeks: from the Sunday of page 0 to the Saturday of
        // page 2, now carrying s-2.
        assertTrue(logged("list_date?startDate=" + weeks.get(0).getSundayDate() + "&endDate="
                + weeks.get(2).getSaturdayDate() + "&studentId=s-2"));
        // The first member's dish is gone, so the rows were replaced, not appended.
        assertFalse(visibleTexts().contains("红烧鸡腿"));
    }

    @Test
    public void noMemberOffersAddAndACancelledMemberOffersTheCheck() {
        JsonArray relations = server.db.getAsJsonArray("relations");
        // The deep copy lets the relations be restored later, after the live array has been
        // emptied.
        JsonArray kept = relations.deepCopy();
        // Index 1 is removed before index 0. Removing 0 first would shift the second relation down
        // to index 0, and remove(1) would then miss it.
        relations.remove(1);
        relations.remove(0);
        openMenuTab();
        // With no relation left, the nodata panel shows unrelated_child, and add_bt leads to
        // AddChildActivity.
        assertEquals(string(R.string.unrelated_child), text(R.id.nodata_tv));
        tab.findViewById(R.id.add_bt).performClick();
        assertEquals(AddChildActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Sharing with no member is refused with the no_child toast; share() clicks a target only
        // if a dialog actually opened.
        share(R.id.wechat_ll);
        assertEquals(string(R.string.no_child), ShadowToast.getTextOfLatestToast());

        // The member comes back, but its institution has closed.
        server.db.add("relations", kept);
        record("students", "studentID", "s-1").addProperty("cancellation", true);
        // Pause and resume make the tab load again with the restored relations and the cancelled
        // member.
        main.pause().resume();
        // A cancelled member shows only ll_no_menu; the menu and nodata panels are both GONE.
        waitFor(() -> tab.findViewById(R.id.ll_no_menu).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.menu_ll).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.nodata_ll).getVisibility());
        tab.findViewById(R.id.btn_check).performClick();
        Intent edit = nextStarted();
        assertEquals(EditChildActivity.class.getName(), edit.getComponent().getClassName());
        // btn_check passes the member's bean under intent_childbean, and its student id identifies
        // the member.
        assertEquals("s-1", ((ChildListBean.DataBean) edit.getParcelableExtra("intent_childbean")).getStudentID());
    }

    @Test
    public void calendarDotsTheDaysWithMealsAndLoadsTheTappedDay() {
        openMenuTab();
        // Ids are ordered Sunday first, so index d runs from Sunday (0) to Saturday (6).
        int[] days = {R.id.sundaydate_iv, R.id.mondaydate_iv, R.id.tuesdaydate_iv, R.id.wednesdaydate_iv,
                R.id.thursdaydate_iv, R.id.fridaydate_iv, R.id.saturdaydate_iv};
        // The dots come with the list_date answer, after the day's menu.
        waitFor(() -> day(0, R.id.mondaydate_iv).getVisibility() == View.VISIBLE);
        for (int page = 0; page < 3; page++) {
            for (int d = 0; d < 7; d++) {
                // Only d from 1 to 5, Monday to Friday, carry meals. For example, d=3 (Wednesday)
                // expects VISIBLE and d=6 (Saturday) expects INVISIBLE. The "page/d" message, such
                // as "2/6", names the failing cell.
                boolean weekday = d >= 1 && d <= 5;
                assertEquals(page + "/" + d, weekday ? View.VISIBLE : View.INVISIBLE, day(page, days[d]).getVisibility());
            }
        }

        // Last Saturday has no meals, so the nodata panel shows no_meal_info. The add button stays
        // hidden because a member exists.
        day(0, R.id.saturdaydate_ll).performClick();
        waitFor(() -> tab.findViewById(R.id.nodata_ll).getVisibility() == View.VISIBLE);
        assertEquals(string(R.string.no_meal_info), text(R.id.nodata_tv));
        assertEquals(View.GONE, tab.findViewById(R.id.add_bt).getVisibility());
        // The request log must contain a query_by_studentid call for s-1.
        assertTrue(logged("query_by_studentid?studentId=s-1"));

        day(0, R.id.wednesdaydate_ll).performClick();
        waitFor(() -> tab.findViewById(R.id.menu_ll).getVisibility() == View.VISIBLE);
        List<String> texts = visibleTexts();
        // The day's meal headers and dishes must all be shown, and a dish served on another day
        // must not leak in.
        assertTrue(texts.containsAll(List.of("早餐", "小米南瓜粥", "鸡蛋羹", "午餐", "晚餐", "番茄鸡蛋面")));
        assertFalse(texts.contains("豆浆"));
        // The day's menu is fetched with the supplyDate of last Wednesday and the member's id.
        assertTrue(logged("list?supplyDate=" + lastWeek.getWednesdayDate() + "&studentId=s-1"));
    }

    @Test
    public void mealNutritionAndDishIngredientsOpenInBottomSheets() {
        openMenuTab();
        showLastWednesday();
        ((View) withText(tab, "早餐").getParent()).findViewById(R.id.nutrition_tv).performClick();
        // Draining the looper lets the sheet's show() run before it is read as the latest dialog.
        idle();
        Dialog nutrition = ShadowDialog.getLatestDialog();
        assertTrue(nutrition.isShowing());
        List<String> texts = visibleTexts();
        // The breakfast nutrition sheet lists energy and carbohydrate with their values and units.
        assertTrue(texts.containsAll(List.of("能量", "320kcal", "碳水化合物", "48g")));
        // Dismissing it first means the next latest dialog can be checked as a different, newly
        // shown one.
        nutrition.dismiss();

        row("小米南瓜粥").performClick();
        idle();
        Dialog ingredients = ShadowDialog.getLatestDialog();
        // The identity comparison proves the row click opened a second dialog rather than leaving
        // the nutrition sheet on top.
        assertTrue(ingredients != nutrition && ingredients.isShowing());
        assertTrue(visibleTexts().containsAll(List.of("小米南瓜粥", "阳光中央厨房", "小米", "南瓜")));
        // The supplier row starts MealUnitActivity with supplierId and intentType 0; the default
        // -1 makes a missing extra fail.
        ingredients.findViewById(R.id.mealunit_ll).performClick();
        Intent supplier = nextStarted();
        assertEquals(MealUnitActivity.class.getName(), supplier.getComponent().getClassName());
        assertEquals("sup-1", supplier.getStringExtra("supplierId"));
        assertEquals(0, supplier.getIntExtra("intentType", -1));
    }

    @Test
    public void praisingADishRecordsItAndTheMenuShowsItPraised() {
        // Status 0 is set on member s-1 before the tab loads, as each rating test here does.
        record("students", "studentID", "s-1").addProperty("status", 0);
        openMenuTab();
        showLastWednesday();
        View row = row("小米南瓜粥");
        assertEquals(View.VISIBLE, row.findViewById(R.id.good_high_iv).getVisibility());
        row.findViewById(R.id.good_high_iv).performClick();
        // Submitting is asynchronous, so the test waits for the success toast before reading the
        // db.
        waitFor(() -> string(R.string.successfully_submitte).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject comment = server.db.getAsJsonArray("dishComments").get(0).getAsJsonObject();
        // A praise is stored with appraise 10, along with the dish, the menu group, the serve date
        // and the parent.
        assertEquals(10, comment.get("appraise").getAsInt());
        assertEquals("d-101", comment.get("dishUUID").getAsString());
        assertEquals("mg-11", comment.get("menuGroupId").getAsString());
        assertEquals(lastWeek.getWednesdayDate(), comment.get("serveFoodTimeStr").getAsString());
        assertEquals("p-1001", comment.get("parentID").getAsString());
        // After the reload, the row swaps the highlighted praise icon for the default one.
        waitFor(() -> row("小米南瓜粥").findViewById(R.id.good_default_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row("小米南瓜粥").findViewById(R.id.good_high_iv).getVisibility());

        // One rating a day: the next dish of that day is refused with the explanation.
        row("鸡蛋羹").findViewById(R.id.good_high_iv).performClick();
        // One rating per day: a second dish on the same day shows the sub_comment dialog, and the
        // db keeps one comment.
        waitFor(() -> visibleTexts().contains(string(R.string.sub_comment)));
        assertEquals(1, server.db.getAsJsonArray("dishComments").size());
    }

    @Test
    public void complainingGoesThroughTheOpinionScreenAndTheTabReloads() {
        record("students", "studentID", "s-1").addProperty("status", 0);
        openMenuTab();
        showLastWednesday();
        row("鸡蛋羹").findViewById(R.id.bad_high_iv).performClick();
        // peekNextStartedActivity does not consume the intent, so nextStarted() can still take it
        // below.
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(OpinionActivity.class.getName(), intent.getComponent().getClassName());
        // The complaint screen receives the dish, cater type, package and the served date.
        assertEquals("d-102", intent.getStringExtra("dishesId"));
        assertEquals("ct-1", intent.getStringExtra("caterTypeId"));
        assertEquals("pk-1", intent.getStringExtra("packageId"));
        assertEquals(lastWeek.getWednesdayDate(), intent.getStringExtra("dateStr"));

        // Back asks first: "continue writing" keeps the draft, "return" drops it.
        OpinionActivity dropped = Robolectric.buildActivity(OpinionActivity.class, intent).setup().get();
        // The toolbar's back button opens a confirm dialog with the your_feedback text instead of
        // finishing.
        dropped.findViewById(R.id.toolbar_left_iv).performClick();
        assertTrue(visibleTexts().contains(string(R.string.your_feedback)));
        // confirm_tv keeps the screen open; cancel_tv, clicked below, finishes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertFalse(dropped.isFinishing());
        dropped.findViewById(R.id.toolbar_left_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        assertTrue(dropped.isFinishing());

        // The pause here makes the later resume reload the tab, which is what the end of the test
        // counts.
        main.pause();
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class, intent).setup().get();
        ViewGroup tags = opinion.findViewById(R.id.tfl);
        // Five tags are expected from the server before two of them can be picked.
        waitFor(() -> tags.getChildCount() == 5);
        withText(tags, "分量不足").performClick();
        withText(tags, "饭菜不热").performClick();
        ((EditText) opinion.findViewById(R.id.et)).setText("鸡蛋羹太凉了");
        opinion.findViewById(R.id.commit_tv).performClick();
        waitFor(() -> visibleTexts().contains(string(R.string.successfully_submitte)));
        JsonObject comment = server.db.getAsJsonArray("dishComments").get(0).getAsJsonObject();
        assertEquals(0, comment.get("appraise").getAsInt());
        assertEquals("鸡蛋羹太凉了", comment.get("comment").getAsString());
        // The two picked tags are stored as ids [2,3], and appraise 0 marks a complaint.
        assertEquals("[2,3]", comment.get("tagIds").toString());
        assertEquals("d-102", comment.get("dishUUID").getAsString());

        // The success dialog's comment_tv opens ArticleDetailActivity with intent_type 4 and
        // commentType 2, not the 1 used from the mine tab.
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_tv).performClick();
        idle();
        Intent comments = shadowOf(opinion).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(4, comments.getIntExtra("intent_type", 0));
        assertEquals(2, comments.getIntExtra("commentType", 0));
        assertTrue(opinion.isFinishing());

        // Counting the earlier list loads lets the wait require a new load, not just a state that
        // was already on screen.
        int loads = count("dinner_product/list?");
        main.resume();
        // Both a fresh load and the default complaint icon are needed: the icon change must come
        // from the reload.
        waitFor(() -> count("dinner_product/list?") > loads
                && row("鸡蛋羹").findViewById(R.id.bad_default_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row("鸡蛋羹").findViewById(R.id.bad_high_iv).getVisibility());
    }

    @Test
    public void theDaysMenuIsSharedToEachTargetWhenItsClientIsThere() {
        MyApplication.getApplication().initBaseConf(); // as LaunchActivity does on its way out
        openMenuTab();
        showLastWednesday();
        // Neither the WeChat nor the QQ package is installed yet, so each share is refused with
        // its own "not found" toast.
        share(R.id.wechat_ll);
        assertEquals(string(R.string.unfind_wechat), ShadowToast.getTextOfLatestToast());
        share(R.id.qq_ll);
        assertEquals(string(R.string.unfind_qq), ShadowToast.getTextOfLatestToast());

        // Installing these packages into the shadow package manager makes the two clients appear
        // installed for the shares below.
        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        String date = lastWeek.getWednesdayDate();
        // The shared page URL joins BASE_IP, the share path, the served date and the member id.
        String url = AppConfig.BASE_IP + "/pr/menuShare.html?supplyDate=" + date + "&studentId=s-1";
        share(R.id.wechat_ll);
        // Reads back the parameters last passed to the WeChat platform: URL, date as text, title,
        // image and webpage type.
        Platform.ShareParams wechat = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams();
        assertEquals(url, wechat.getUrl());
        assertEquals(date, wechat.getText());
        assertEquals(string(R.string.information_my_child), wechat.getTitle());
        assertNotNull(wechat.getImageData());
        assertEquals(Platform.SHARE_WEBPAGE, wechat.getShareType());
        share(R.id.wechat_moments_ll);
        Platform.ShareParams moments = ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams();
        // The moments title joins my_child, the date and menu_info.
        assertEquals(string(R.string.my_child) + date + string(R.string.menu_info), moments.getTitle());
        assertEquals(url, moments.getUrl());
        share(R.id.qq_ll);
        // QQ receives the URL as its title URL; Weibo gets it appended to sinaweibo_msg in the
        // text.
        assertEquals(url, ShareSDK.getPlatform(QQ.NAME).getLastShareParams().getTitleUrl());
        share(R.id.sina_ll);
        assertEquals(string(R.string.sinaweibo_msg) + url, ShareSDK.getPlatform(SinaWeibo.NAME).getLastShareParams().getText());

        // A day without meals has nothing to share.
        day(0, R.id.sundaydate_ll).performClick();
        // Last Sunday has no meals, so after it loads any share target is refused with
        // unable_to_share.
        waitFor(() -> tab.findViewById(R.id.nodata_ll).getVisibility() == View.VISIBLE);
        share(R.id.sina_ll);
        assertEquals(string(R.string.unable_to_share), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePopupShowsTheUnreadDotAndOpensTheMessages() {
        openMenuTab();
        // The share icon changes to its dotted version once the unread count arrives, so the test
        // waits for it.
        waitFor(() -> iconOf(tab.findViewById(R.id.share_iv)) == R.mipmap.ic_menu_share_point);
        tab.findViewById(R.id.share_iv).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's message icon also shows the dot, and msg_ll opens the message centre.
        assertIcon(R.mipmap.ic_pop_msg_point, popup.findViewById(R.id.pop_msg_iv));
        popup.findViewById(R.id.msg_ll).performClick();
        assertEquals(MessageCenterActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With every message read, the count posted on return clears the dot.
        for (JsonElement message : server.db.getAsJsonArray("messages")) {
            // Each message in the db is marked read, so the count fetched on return is zero.
            message.getAsJsonObject().addProperty("read", true);
        }
        // Pause and resume trigger that fetch; the icon then goes back to ic_menu_share.
        main.pause().resume();
        waitFor(() -> iconOf(tab.findViewById(R.id.share_iv)) == R.mipmap.ic_menu_share);
    }

    @Test
    public void commentRulesAndLinkErrorsReachTheUser() {
        // Status 0 is set on s-1 before the tab loads.
        record("students", "studentID", "s-1").addProperty("status", 0);
        openMenuTab();
        // A day not yet served cannot be rated.
        day(2, R.id.mondaydate_ll).performClick();
        // Page 2 Monday is next week, a day not yet served. The wait needs its request logged and
        // the progress dialog closed before rating.
        waitFor(() -> logged("supplyDate=" + TimeUtil.initWeekList().get(2).getMondayDate()) && !loading());
        row("红烧鸡腿").findViewById(R.id.good_high_iv).performClick();
        waitFor(() -> visibleTexts().contains(string(R.string.sub_comment)));
        // The refused rating leaves no comment in the db.
        assertEquals(0, server.db.getAsJsonArray("dishComments").size());

        // A complaint screen opened before the day was rated is refused on submit.
        showLastWednesday();
        // The intent is built by hand with only the dish, the menu group and the date. The
        // complaint screen is opened before the same day is rated.
        Intent intent = new Intent().putExtra("dishesId", "d-102").putExtra("menuGroupId", "mg-11")
                .putExtra("dateStr", lastWeek.getWednesdayDate());
        Activity opinion = Robolectric.buildActivity(OpinionActivity.class,
                intent.setClass(main.get(), OpinionActivity.class)).setup().get();
        // Rating another dish first uses up the day's single rating, so the complaint submitted
        // next is refused with parents_have_commented.
        row("小米南瓜粥").findViewById(R.id.good_high_iv).performClick();
        waitFor(() -> string(R.string.successfully_submitte).equals(ShadowToast.getTextOfLatestToast()));
        opinion.findViewById(R.id.commit_tv).performClick();
        waitFor(() -> string(R.string.parents_have_commented).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.db.getAsJsonArray("dishComments").size());

        // A member this parent no longer follows: the day's menu answers "no link".
        server.db.getAsJsonArray("relations").remove(0);
        // The first relation was just removed from the db, so loading Thursday's menu answers with
        // the no_connection toast.
        day(0, R.id.thursdaydate_ll).performClick();
        waitFor(() -> string(R.string.no_connection).equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers ----

    private void openMenuTab() {
        // Always the same parent, whose first relation points at member s-1.
        signIn("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // home_ll opens the menu tab. The idle lets the fragment work finish before getFragments
        // is read.
        main.get().findViewById(R.id.home_ll).performClick();
        idle();
        // If several SchoolMenuFragments were listed, the last one's view would be kept.
        for (Fragment fragment : main.get().getFragmentManager().getFragments()) {
            if (fragment instanceof SchoolMenuFragment) {
                tab = fragment.getView();
            }
        }
        // Depending on the db edits, the first load ends in rows, the nodata panel or the no-menu
        // panel. The !loading() guard avoids reading while a request is still showing its progress
        // dialog.
        View rows = tab.findViewById(R.id.ll);
        waitFor(() -> !loading() && (((ViewGroup) rows).getChildCount() > 0
                || tab.findViewById(R.id.nodata_ll).getVisibility() == View.VISIBLE
                || tab.findViewById(R.id.ll_no_menu).getVisibility() == View.VISIBLE));
    }

    private void showLastWednesday() {
        // The wait needs three things: the request for that date, the progress dialog closed, and
        // a known dish shown. Rows from an earlier day may still be on screen until then.
        day(0, R.id.wednesdaydate_ll).performClick();
        waitFor(() -> logged("supplyDate=" + lastWeek.getWednesdayDate()) && !loading()
                && visibleTexts().contains("小米南瓜粥"));
    }

    /** The menu tab's share entry, then one target of the share dialog (when it opens). */
    private void share(int target) {
        // Sharing goes through the popup's share_ll and then a dialog of targets.
        tab.findViewById(R.id.share_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_ll).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog, a closed one, or no such target in it, the helper stops; callers then
        // check the toast instead.
        if (dialog != null && dialog.isShowing() && dialog.findViewById(target) != null) {
            dialog.findViewById(target).performClick();
            idle();
        }
    }

    /** A calendar day's view: page 0 is last week, 1 this week, 2 next week. */
    private View day(int page, int id) {
        // Assumes the pager's child at each index is that page, with all three pages attached.
        return ((ViewGroup) tab.findViewById(R.id.vp)).getChildAt(page).findViewById(id);
    }

    /** The dish row (item_ll) showing this dish name. */
    private View row(String dish) {
        // The dish name's TextView sits directly in the row, so its parent is the row holding the
        // rating icons.
        return (View) withText(tab.findViewById(R.id.ll), dish).getParent();
    }

    private boolean loading() {
        // Loading counts as true only while the latest dialog is a ProgressDialog that is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof android.app.ProgressDialog && dialog.isShowing();
    }

    private static TextView withText(View root, String text) {
        // contentEquals compares characters only, so styled text still matches plain text.
        return (TextView) findView(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static int iconOf(View view) {
        // Returns the resource id the ImageView's drawable was created from, for comparison with
        // mipmap ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void assertIcon(int expected, View view) {
        assertEquals(expected, iconOf(view));
    }

    private Intent nextStarted() {
        // Draining the looper first lets posted click work call startActivity before the queue is
        // read; the read consumes the intent.
        idle();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private boolean logged(String part) {
        // A substring match on each request log line; count() below uses the same match to tally
        // them.
        return server.log().stream().anyMatch(line -> line.contains(part));
    }

    private int count(String part) {
        return (int) server.log().stream().filter(line -> line.contains(part)).count();
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as posted clicks, dialogs and toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
