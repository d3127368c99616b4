package cn.raltetor.civilfamily;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.raltetor.civilfamily.module.activities.launch.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The start: the app launched as on a first install, against the stub server; the host's part only
 * (no taps), on a Chinese-language device. Prints the activity showing and its texts and saves target/screens/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class StartTest extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        List<String> texts = visibleTexts();
        File screen = saveScreen("start");

        System.out.println("Showing: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        System.out.println("Screen: " + screen.getAbsolutePath());
        assertTrue(texts.contains(activity.getString(R.string.agreement_agree)));
    }
}
