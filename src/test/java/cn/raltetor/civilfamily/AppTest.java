package cn.raltetor.civilfamily;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import cn.raltetor.civilfamily.config.AppConfig;
import cn.raltetor.civilfamily.module.fragments.health.TodayFragment;
import cn.raltetor.civilfamily.network.RequestInterface;
import cn.raltetor.civilfamily.network.RetroftServiceManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub server, points the app at it, and waits for answers that arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // The app keeps some state in statics, which outlive a test in this JVM: today's cached
        // banners and articles (cleared only when that tab's view goes) and EventBus sticky events.
        for (String name : new String[]{"bannerData", "articleData", "fragment", "myHandler"}) {
            Field field = TodayFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        EventBus.getDefault().removeAllStickyEvents();
        server = StubServer.start();
        AppConfig.BASE_IP = server.baseIp();
        AppConfig.BASE_PAY_IP = server.payIp();
    }

    @After
    public void stopServer() throws InterruptedException {
        // Today's tab loads on its own threads: let them end before the next test begins.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith(TodayFragment.class.getName())) {
                thread.join(5000);
            }
        }
        server.stop();
    }

    /** Signs in through the app's own network layer, so the session cookie is stored as after a login. */
    protected void signIn(String phone) {
        RequestInterface api = RetroftServiceManager.getService(RequestInterface.class);
        api.gGetVerification(phone).toBlocking().first();
        api.gLogin(phone, server.smsCode(phone)).toBlocking().first();
    }

    /** The shown texts of every window on screen (activities and dialogs), in drawing order. */
    protected static List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            collectTexts(root, texts);
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws every window on screen, one over the other, into target/screens/<name>.png. */
    protected static File saveScreen(String name) throws IOException {
        List<View> roots = WindowManagerGlobal.getInstance().getWindowViews();
        View first = roots.get(0);
        Bitmap bitmap = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            int[] location = new int[2];
            root.getLocationOnScreen(location);
            canvas.save();
            canvas.translate(location[0], location[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds (at most 10 s of real time). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first shown view under root (depth first) that passes the test, or null. */
    protected static View findView(View root, java.util.function.Predicate<View> test) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findView(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the activity's options picker, turns its first wheel to the index and confirms. */
    protected static void pickOption(android.app.Activity activity, int index) {
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findView(root, v -> v instanceof android.widget.NumberPicker) != null);
        ((android.widget.NumberPicker) findView(root, v -> v instanceof android.widget.NumberPicker)).setValue(index);
        String ok = activity.getString(android.R.string.ok);
        findView(root, v -> v instanceof android.widget.Button && ok.contentEquals(((TextView) v).getText())).performClick();
    }

    /** The shown row of a list (a RecyclerView's child) in the activity that shows this text, or null. */
    protected static View findRow(android.app.Activity activity, String text) {
        return findView(activity.getWindow().getDecorView(), v -> v.getParent() instanceof androidx.recyclerview.widget.RecyclerView
                && findView(v, t -> t instanceof TextView && text.contentEquals(((TextView) t).getText())) != null);
    }

    /** Drags a finger over the view from its middle by dy pixels (negative: up), as a user pulls a list. */
    protected static void drag(View view, int dy) {
        long start = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + i * 10,
                    android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 110, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The record of the server's array (e.g. "students") whose field has this value, or null. */
    protected com.google.gson.JsonObject record(String array, String field, String value) {
        for (com.google.gson.JsonElement element : server.db.getAsJsonArray(array)) {
            if (value.equals(element.getAsJsonObject().get(field).getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Clicks the first shown view with this text in any window, or its nearest clickable parent (a tab, a row). */
    protected static void clickText(String text) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = findView(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
            while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view != null) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("No view shows " + text);
    }
}
