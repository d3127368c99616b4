/*
 * Checks what the article detail screen shows when opened from several places: the health tab's
 * list, the banner carousel, the mine tab's report and comment entries, and the settings'
 * agreement and privacy entries. Articles show title and channel from the tapped item at once;
 * source, time and content arrive from one get_by_id request. Other entries load a page from the
 * stub server, which the test fetches again over plain HTTP to check its content. follow takes the
 * next started intent, so each tap needs its own follow call, in order.
 */
package cn.raltetor.civilfamily.module.activities.articledetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.module.activities.setting.SettingActivity;
import cn.raltetor.civilfamily.module.fragments.health.HealthTabTest;
import cn.raltetor.civilfamily.utils.TimeUtil;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The article detail screen: articles by id from a list and the banners, and the web pages it opens. */
public class ArticleDetailTest extends AppTest {

    /** Opens the activity the screen started, as the system would. */
    private static ArticleDetailActivity follow(Activity from) {
        // Takes the oldest started intent not yet taken; if the tap started nothing, the
        // getComponent call below fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.wv);
    }

    /** The page the web view shows, fetched as the web view does: without the app's session. */
    private static String fetch(String url) throws IOException {
        // Reads the whole body as UTF-8; a connection or HTTP error propagates and fails the test.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The banner page the carousel shows now. */
    private static View currentBanner(MainActivity main) {
        ViewGroup pager = main.findViewById(R.id.mbv).findViewById(R.id.vp);
        // Measuring and laying the pager out at its current size updates the child positions after
        // the carousel has turned.
        pager.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pager.getHeight(), View.MeasureSpec.EXACTLY));
        pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), pager.getBottom());
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page shown is the one whose left edge sits at the left padding; with padding 0
            // that is the child at left 0, not its neighbours off to either side.
            if (pager.getChildAt(i).getLeft() == pager.getPaddingLeft()) {
                return pager.getChildAt(i);
            }
        }
        // Reached when no page is aligned, for example while a page change is still in progress.
        throw new AssertionError("no banner shown");
    }

    @Test
    public void articlesOpenByIdFromTheListAndBannersAndATopicBannerOpensItsPage() throws Exception {
        signIn("13800000001");
        ActivityController<MainActivity> controller = HealthTabTest.openMain();
        MainActivity main = controller.get();
        // Waits for the first health page and three carousel indicators, one per banner.
        waitFor(() -> HealthTabTest.page(main, 0) != null
                && ((ViewGroup) main.findViewById(R.id.indicators_ll)).getChildCount() == 3);
        ViewGroup rows = ((androidx.fragment.app.Fragment) HealthTabTest.page(main, 0)).getView().findViewById(R.id.ll);
        // The list holds 8 rows; row 2 is articles[2], whose id a-103 the request check at 405
        // relies on.
        waitFor(() -> rows.getChildCount() == 8);

        // a recommended article: title and channel at once, then source, time and content from get_by_id
        rows.getChildAt(2).performClick();
        ArticleDetailActivity detail = follow(main);
        JsonObject article = server.db.getAsJsonArray("articles").get(2).getAsJsonObject();
        assertEquals("少盐饮食从厨房开始", article.get("articleTitle").getAsString());
        assertEquals("少盐饮食从厨房开始", text(detail, R.id.article_title_tv));
        assertEquals("营养膳食", text(detail, R.id.channel_tv));
        waitFor(() -> !text(detail, R.id.time_tv).isEmpty());
        assertEquals(detail.getString(R.string.detail_article), text(detail, R.id.title_tv));
        assertEquals(article.get("articleSource").getAsString(), text(detail, R.id.source_tv));
        assertEquals(TimeUtil.convertTime(article.get("createdDateTime").getAsString(), "yyyy-MM-dd HH:mm"), text(detail, R.id.time_tv));
        assertEquals(article.get("articleContent").getAsString(), shadowOf(web(detail)).getLastLoadDataWithBaseURL().data);
        // The detail screen asks for the article exactly once.
        assertEquals(1, server.log().stream().filter(l -> l.contains("get_by_id?articleId=a-103")).count());

        // the first banner is an article: it opens by id alone
        currentBanner(main).performClick();
        ArticleDetailActivity fromBanner = follow(main);
        waitFor(() -> !text(fromBanner, R.id.time_tv).isEmpty());
        assertEquals("老年人每天该吃多少蛋白质", text(fromBanner, R.id.article_title_tv));
        assertEquals("营养膳食", text(fromBanner, R.id.channel_tv));

        // the second is a topic: its page under its title, without the article header
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        currentBanner(main).performClick();
        ArticleDetailActivity topic = follow(main);
        assertEquals("冬季养生专题", text(topic, R.id.title_tv));
        // A topic page hides the article header and uses the banner title as the screen title.
        assertEquals(View.GONE, topic.findViewById(R.id.header_ll).getVisibility());
        String url = shadowOf(web(topic)).getLastLoadedUrl();
        assertEquals(server.baseIp() + "/pr/topic.html?id=tp-1", url);
        assertTrue(fetch(url).contains("冬季手脚冰凉怎么调理"));
        HealthTabTest.closeMain(controller);
    }

    @Test
    public void reportCommentsAndRulesOpenTheirPages() throws Exception {
        signIn("13800000001");
        ActivityController<MainActivity> controller = HealthTabTest.openMain();
        MainActivity main = controller.get();
        // Switches to the mine tab, where the report and comment entries are.
        clickText(main.getString(R.string.mine_on));
        main.findViewById(R.id.report_ll).performClick();
        ArticleDetailActivity report = follow(main);
        assertEquals(report.getString(R.string.detail_report), text(report, R.id.title_tv));
        assertEquals(server.baseIp() + "/pr/report.html", shadowOf(web(report)).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(web(report)).getLastLoadedUrl()).contains("举报电话"));

        main.findViewById(R.id.comment_ll).performClick();
        ArticleDetailActivity comments = follow(main);
        String commentsUrl = shadowOf(web(comments)).getLastLoadedUrl();
        assertEquals(comments.getString(R.string.detail_my_comments), text(comments, R.id.title_tv));
        assertEquals(server.baseIp() + "/pr/comment.html?commentType=1", commentsUrl);
        assertTrue(fetch(commentsUrl).contains("暂无评价"));
        // Adding a comment to the server data after the first fetch, then fetching the same URL
        // again, shows the page is built from the current data on each request.
        JsonObject comment = new JsonObject();
        comment.addProperty("dishesName", "清蒸鲈鱼");
        comment.addProperty("comment", "鱼很新鲜");
        comment.addProperty("appraise", 10);
        comment.addProperty("serveFoodTimeStr", "2026-12-17");
        server.db.getAsJsonArray("dishComments").add(comment);
        String page = fetch(commentsUrl);
        assertTrue(page, page.contains("清蒸鲈鱼") && page.contains("鱼很新鲜") && !page.contains("暂无评价"));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.protocol_ll).performClick();
        ArticleDetailActivity agreement = follow(setting);
        assertEquals(agreement.getString(R.string.detail_service_agreement), text(agreement, R.id.title_tv));
        assertTrue(fetch(shadowOf(web(agreement)).getLastLoadedUrl()).contains("服务协议"));
        setting.findViewById(R.id.privacy_ll).performClick();
        ArticleDetailActivity privacy = follow(setting);
        assertEquals(privacy.getString(R.string.detail_privacy_policy), text(privacy, R.id.title_tv));
        assertEquals(server.baseIp() + "/pr/rule.html?type=2", shadowOf(web(privacy)).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(web(privacy)).getLastLoadedUrl()).contains("我们重视您的隐私"));
        // the menu tab's share link: that member's meals of the day
        String monday = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).toString();
        assertTrue(fetch(server.baseIp() + "/pr/menuShare.html?supplyDate=" + monday + "&studentId=s-1").contains("小米南瓜粥"));
        HealthTabTest.closeMain(controller);
    }
}
