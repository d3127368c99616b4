package cn.raltetor.civilfamily.module.activities.articlesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.module.fragments.health.HealthTabTest;


import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Searching articles from the health tab's search icon: keyword, month tabs, a custom range, paging. */
public class ArticleSearchTest extends AppTest {

    private ActivityController<MainActivity> mMain;

    private ArticleSearchActivity open() throws Exception {
        signIn("13800000001");
        mMain = HealthTabTest.openMain();
        mMain.get().findViewById(R.id.search_iv).performClick();
        Intent intent = shadowOf(mMain.get()).getNextStartedActivity();
        ArticleSearchActivity search = Robolectric.buildActivity(ArticleSearchActivity.class, intent).setup().get();
        // the first search has no keyword and no range: the first page of all articles
        waitFor(() -> search.mCrv.getChildCount() == 20);
        return search;
    }

    @After
    public void closeMain() {
        HealthTabTest.closeMain(mMain);
    }

    private static List<String> titles(ArticleSearchActivity search) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < search.mCrv.getChildCount(); i++) {
            titles.add(((TextView) search.mCrv.getChildAt(i).findViewById(R.id.title_tv)).getText().toString());
        }
        return titles;
    }

    private long requests(String part) {
        return server.log().stream().filter(line -> line.contains("page_by_content_key") && line.contains(part)).count();
    }

    private void publish(String articleId, Calendar time) {
        record("articles", "articleID", articleId).addProperty("enabledTime", time.getTimeInMillis());
    }

    private static Calendar monthsAgo(int months) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MONTH, -months);
        return time;
    }

    /** Opens the picker of start_tv or end_tv, turns it to the date and presses its submit button. */
    private static void pick(ArticleSearchActivity search, int field, Calendar date) {
        search.findViewById(field).performClick();
        DatePicker picker = (DatePicker) findView(search.findViewById(R.id.activity_rootview), view -> view instanceof DatePicker);
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        clickText(search.getString(R.string.carry_out));
    }

    @Test
    public void keywordMonthTabsCustomRangePagingAndOpeningAResult() throws Exception {
        ArticleSearchActivity search = open();
        // 豆腐 is in one title and in another's content
        publish("a-111", Calendar.getInstance());
        publish("a-122", monthsAgo(4));
        search.mSearchEt.setText("豆腐");
        waitFor(() -> search.mCrv.getChildCount() == 2);
        assertEquals(List.of("豆腐的七种家常做法", "怎样给老人做一份软食套餐"), titles(search));
        assertEquals(View.VISIBLE, search.mCleanIv.getVisibility());

        Calendar now = Calendar.getInstance();
        String today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
        search.mOneMonthTv.performClick();
        waitFor(() -> requests("&endTime=" + today) == 1 && search.mCrv.getChildCount() == 1);
        assertEquals(List.of("豆腐的七种家常做法"), titles(search));
        search.mSixMonthTv.performClick();
        waitFor(() -> requests("&endTime=" + today) == 2 && search.mCrv.getChildCount() == 2);

        // custom: the range from five to three months ago holds only the older one
        search.mCustomizeTv.performClick();
        assertEquals(View.VISIBLE, search.mCustomizeLl.getVisibility());
        waitFor(() -> requests("contentKey=%E8%B1%86%E8%85%90&pageNum=1") == 2 && search.mCrv.getChildCount() == 2);
        pick(search, R.id.start_tv, monthsAgo(5));
        pick(search, R.id.end_tv, monthsAgo(3));
        search.mJumpTv.performClick();
        waitFor(() -> search.mCrv.getChildCount() == 1 && titles(search).get(0).equals("怎样给老人做一份软食套餐"));

        // reset and clear: everything, 20 a page; pulling up at the end loads the rest
        search.mResetTv.performClick();
        search.mCleanIv.performClick();
        waitFor(() -> search.mCrv.getChildCount() == 20);
        // page 2 fails once (the server breaks on an article): the next pull asks for page 2 again
        com.google.gson.JsonElement time = record("articles", "articleID", "a-101").remove("enabledTime");
        for (int i = 0; i < 30 && requests("pageNum=2") == 0; i++) {
            drag(search.mSrl, -search.mSrl.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> !search.mSrl.isLoading());
        record("articles", "articleID", "a-101").add("enabledTime", time);
        for (int i = 0; i < 30 && search.mCrv.getChildCount() == 20; i++) {
            drag(search.mSrl, -search.mSrl.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> search.mCrv.getChildCount() == server.db.getAsJsonArray("articles").size());

        search.mCrv.getChildAt(0).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        waitFor(() -> titles(search).get(0).equals(((TextView) detail.findViewById(R.id.article_title_tv)).getText().toString()));

        search.findViewById(R.id.cancel_tv).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void inputFilterLengthLimitRangeOrderAndReset() throws Exception {
        ArticleSearchActivity search = open();
        // an end before the start is refused with its toast, and nothing is asked
        search.mCustomizeTv.performClick();
        waitFor(() -> search.mCrv.getChildCount() == 20);
        long asked = requests("");
        pick(search, R.id.start_tv, Calendar.getInstance());
        pick(search, R.id.end_tv, monthsAgo(1));
        search.mJumpTv.performClick();
        assertEquals(search.getString(R.string.more_than_specified_date), ShadowToast.getTextOfLatestToast());
        assertEquals(asked, requests(""));

        // reset clears both dates and the list, without a request
        search.mResetTv.performClick();
        assertEquals("", search.mStartTv.getText().toString());
        assertEquals("", search.mEndTv.getText().toString());
        assertEquals(0, search.mCrv.getChildCount());
        assertEquals(View.VISIBLE, search.mNodataLl.getVisibility());
        assertEquals(asked, requests(""));

        // a pasted chunk with a character outside letters, digits, CJK and _ is refused whole
        search.mSearchEt.setText("豆 腐");
        assertEquals("", search.mSearchEt.getText().toString());
        search.mSearchEt.getText().append("少盐!");
        assertEquals("", search.mSearchEt.getText().toString());
        // typing keeps at most 10 characters (each one asks; the answers apply in arrival order, so nothing follows them)
        for (char c : "abcdefghijkl".toCharArray()) {
            search.mSearchEt.getText().append(String.valueOf(c));
        }
        assertEquals("abcdefghij", search.mSearchEt.getText().toString());
        waitFor(() -> requests("contentKey=abcdefghij&") == 1);
    }
}
