package cn.raltetor.civilfamily.module.fragments.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.config.AppConfig;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The health tab: today's banners and recommended articles, and one list per channel. */
public class HealthTabTest extends AppTest {

    private ActivityController<MainActivity> mMain;

    /**
     * Opens the main screen (the health tab first) as in a new process: TodayFragment keeps its
     * banners, articles, newest instance and handler in static fields, which a test must not inherit.
     */
    public static ActivityController<MainActivity> openMain() throws Exception {
        for (String name : new String[]{"bannerData", "articleData", "fragment", "myHandler"}) {
            Field field = TodayFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Closes the main screen once today's page has its answers (so no request of its threads outlives the test). */
    public static void closeMain(ActivityController<MainActivity> main) {
        TodayFragment today = page(main.get(), 0);
        waitFor(() -> today == null || today.mLl == null || loaded(today));
        main.pause().stop().destroy();
    }

    private static boolean loaded(TodayFragment today) {
        return today != null && today.mLl.getChildCount() > 0 && today.mIndicatorsLl.getChildCount() > 0;
    }

    private MainActivity openHealthTab() throws Exception {
        mMain = openMain();
        return mMain.get();
    }

    /** The fragment of the health tab's page at this position (the pages are the tab's children). */
    public static <F> F page(MainActivity main, int position) {
        for (android.app.Fragment tab : main.getFragmentManager().getFragments()) {
            if (tab instanceof HealthFragment) {
                @SuppressWarnings("unchecked")
                F fragment = (F) tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position);
                return fragment;
            }
        }
        return null;
    }

    private static int resId(View imageView) {
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    private long requests(String path) {
        return server.log().stream().filter(line -> line.contains(path)).count();
    }

    /** Drags the list (direction 1 down, -1 up) until the request is sent (or long after the list's end). */
    private void pull(ArticleListFragment list, int direction, String request) {
        long before = requests(request);
        for (int i = 0; i < 30 && requests(request) == before; i++) {
            drag(list.mSrl, direction * list.mSrl.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void todayShowsBannersWithDotsAndRecommendedArticles() throws Exception {
        signIn("13800000001");
        MainActivity main = openHealthTab();
        waitFor(() -> loaded(page(main, 0)));
        TodayFragment today = page(main, 0);
        // 8 recommended articles, newest first; 3 banners shown (the hidden one is not), the first dot selected
        assertEquals(8, today.mLl.getChildCount());
        assertEquals("老年人每天该吃多少蛋白质", ((TextView) today.mLl.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals(3, today.mIndicatorsLl.getChildCount());
        assertEquals(R.mipmap.ic_bowl_defaul, resId(today.mIndicatorsLl.getChildAt(0)));
        assertEquals(R.mipmap.ic_bowl_high, resId(today.mIndicatorsLl.getChildAt(1)));
        assertEquals(View.GONE, today.mEmptyLl.getVisibility());

        // the carousel turns every 3 s and the dot follows it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(R.mipmap.ic_bowl_high, resId(today.mIndicatorsLl.getChildAt(0)));
        assertEquals(R.mipmap.ic_bowl_defaul, resId(today.mIndicatorsLl.getChildAt(1)));
        // closing the screen (as a log-out does) stops the carousel: no turn loads into the destroyed activity
        closeMain(mMain);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void answersForTodayAfterTheUserLeftItAreDroppedAndTheBannersKept() throws Exception {
        signIn("13800000001");
        // today's requests (sent from its loader threads) wait until the user has left the tab
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        rx.plugins.RxJavaHooks.setOnObservableStart((observable, onSubscribe) -> !Thread.currentThread().getClass()
                .getName().startsWith(TodayFragment.class.getName()) ? onSubscribe : subscriber -> {
                    try {
                        left.await();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                    onSubscribe.call(subscriber);
                });
        MainActivity main;
        TodayFragment today;
        Field banners = TodayFragment.class.getDeclaredField("bannerData");
        banners.setAccessible(true);
        try {
            main = openHealthTab();
            // a channel far from today: today's view goes before its answers come
            waitFor(() -> visibleTexts().contains("疾病预防"));
            clickText("疾病预防");
            today = page(main, 0);
            assertEquals(null, today.mLl);
            left.countDown();
            waitFor(() -> requests("recommend/today/page") == 1 && getStatic(banners) != null);
        } finally {
            left.countDown();
            rx.plugins.RxJavaHooks.reset();
        }

        clickText(main.getString(R.string.recommend_today));
        waitFor(() -> loaded(today));
        assertEquals(8, today.mLl.getChildCount());
        assertEquals(1, requests("get_show_banners"));
        closeMain(mMain);
    }

    private static Object getStatic(Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void channelsAskedForTwiceAreAddedOnceAndTabsComeBackWithTheTabsView() throws Exception {
        signIn("13800000001");
        // the app's requests run on one thread of the test's, held until the user is back on the screen
        java.util.concurrent.ExecutorService io = java.util.concurrent.Executors.newSingleThreadExecutor();
        rx.plugins.RxJavaHooks.setOnIOScheduler(scheduler -> rx.schedulers.Schedulers.from(io));
        java.util.concurrent.CountDownLatch hold = new java.util.concurrent.CountDownLatch(1);
        try {
            io.execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
            MainActivity main = openHealthTab();
            // the user leaves the screen and comes back before the channels came: they are asked for again
            mMain.pause().resume();
            hold.countDown();
            io.submit(() -> { }).get();
            waitFor(() -> visibleTexts().contains("疾病预防"));
            int channels = server.db.getAsJsonArray("articleChannels").size();
            assertEquals(1 + channels, ((ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount());
            waitFor(() -> loaded(page(main, 0)));

            // the tab's view goes and is made again: its tabs and pages come back with it
            android.app.FragmentManager fragments = main.getFragmentManager();
            android.app.Fragment health = fragments.getFragments().stream().filter(f -> f instanceof HealthFragment).findFirst().get();
            fragments.beginTransaction().detach(health).commitNow();
            fragments.beginTransaction().attach(health).commitNow();
            TodayFragment today = page(main, 0);
            waitFor(() -> today.mLl != null && loaded(today) && today.getView().isAttachedToWindow());
            assertEquals(1 + channels, ((ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount());
            assertTrue(visibleTexts().contains("疾病预防"));
            closeMain(mMain);
        } finally {
            rx.plugins.RxJavaHooks.reset();
            io.shutdownNow();
        }
    }

    @Test
    public void aFailedPageIsAskedForAgainAndANullAnswerIsShownAsAFailure() throws Exception {
        signIn("13800000001");
        MainActivity main = openHealthTab();
        waitFor(() -> loaded(page(main, 0)));
        clickText("营养膳食");
        ArticleListFragment nutrition = page(main, 1);
        waitFor(() -> nutrition.mCrv.getChildCount() == 20);
        // page 2 fails once (the server breaks on one of the channel's articles)
        com.google.gson.JsonObject article = record("articles", "articleID", "a-101");
        com.google.gson.JsonElement time = article.remove("enabledTime");
        pull(nutrition, -1, "channelId=1&pageNum=2");
        waitFor(() -> !nutrition.mSrl.isLoading());
        article.add("enabledTime", time);
        pull(nutrition, -1, "channelId=1&pageNum=2");
        waitFor(() -> nutrition.mCrv.getChildCount() == 23);

        // an answer whose body is null ends the refresh with the request failure message; the list stays
        server.route("parent/article/page_by_channel", call -> com.google.gson.JsonNull.INSTANCE);
        pull(nutrition, 1, "channelId=1&pageNum=1");
        waitFor(() -> main.getString(R.string.request_exception).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(23, nutrition.mCrv.getChildCount());
        closeMain(mMain);
    }

    @Test
    public void failedLoadShowsTheEmptyStateAndRetryFetchesWhatIsMissing() throws Exception {
        signIn("13800000001");
        String serverIp = AppConfig.BASE_IP;
        try (ServerSocket closed = new ServerSocket(0)) {
            AppConfig.BASE_IP = "http://127.0.0.1:" + closed.getLocalPort() + "/family-application";
        }
        MainActivity main = openHealthTab();
        // the channels fail too (three retries, then their message): the "today" tab still shows, empty
        waitFor(() -> page(main, 0) != null && ((TodayFragment) page(main, 0)).mEmptyLl.getVisibility() == View.VISIBLE);
        waitFor(() -> main.getString(R.string.network_unavailable).equals(ShadowToast.getTextOfLatestToast()));
        TodayFragment today = page(main, 0);
        assertEquals(0, today.mLl.getChildCount());

        AppConfig.BASE_IP = serverIp;
        today.mEmptyLl.findViewById(R.id.try_bt).performClick();
        waitFor(() -> today.mLl.getChildCount() == 8 && today.mIndicatorsLl.getChildCount() == 3);
        assertEquals(View.GONE, today.mEmptyLl.getVisibility());
        assertEquals(1, requests("recommend/today/page"));
        assertEquals(1, requests("get_show_banners"));
        closeMain(mMain);
    }

    @Test
    public void channelTabsPageRefreshAndShowEmptyOrNoNetwork() throws Exception {
        signIn("13800000001");
        MainActivity main = openHealthTab();
        waitFor(() -> page(main, 1) != null && ((ArticleListFragment) page(main, 1)).mCrv.getChildCount() > 0);
        // today's page has its banners and articles before the user moves on
        waitFor(() -> loaded(page(main, 0)));
        List<String> tabs = new ArrayList<>();
        tabs.add(main.getString(R.string.recommend_today));
        server.db.getAsJsonArray("articleChannels").forEach(c -> tabs.add(c.getAsJsonObject().get("articleChannelName").getAsString()));
        assertTrue(visibleTexts().toString(), visibleTexts().containsAll(tabs));

        // 营养膳食: 23 articles, 20 a page; pulling up at the end loads the rest, then nothing more
        clickText("营养膳食");
        ArticleListFragment nutrition = page(main, 1);
        assertEquals(20, nutrition.mCrv.getChildCount());
        pull(nutrition, -1, "channelId=1&pageNum=2");
        waitFor(() -> nutrition.mCrv.getChildCount() == 23);
        pull(nutrition, -1, "channelId=1&pageNum=3");
        waitFor(() -> !nutrition.mSrl.isLoading());
        pull(nutrition, -1, "channelId=1&pageNum=4");
        assertEquals(0, requests("channelId=1&pageNum=4"));
        assertEquals(23, nutrition.mCrv.getChildCount());
        // pulling down at the top reloads page 1 in place of the rest
        pull(nutrition, 1, "channelId=1&pageNum=1");
        waitFor(() -> nutrition.mCrv.getChildCount() == 20);

        // 运动康复 has no articles: the no-data panel
        clickText("运动康复");
        ArticleListFragment sport = page(main, 4);
        waitFor(() -> requests("channelId=4&pageNum=1") == 1
                && sport.mEmptyLl.findViewById(R.id.nodata_ll).getVisibility() == View.VISIBLE);
        assertEquals(0, sport.mCrv.getChildCount());

        // 疾病预防 without a network: the no-network panel; its retry loads the list again
        clickText("疾病预防");
        ArticleListFragment prevention = page(main, 3);
        waitFor(() -> prevention.mCrv.getChildCount() == 4);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        drag(prevention.mSrl, prevention.mSrl.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        View empty = prevention.mEmptyLl;
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.unnetwork_ll).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.nodata_ll).getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        empty.findViewById(R.id.try_bt).performClick();
        waitFor(() -> prevention.mCrv.getChildCount() == 4);
        assertEquals(View.GONE, empty.getVisibility());
        closeMain(mMain);
    }
}
