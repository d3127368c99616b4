/*
 * Robolectric tests of the launch flow. A first start shows the agreement dialog with two rule
 * links; agreeing leads through the guide to login, and exiting stores nothing. A later start
 * counts down and then opens login or the main screen, depending on the stored session. The helper
 * builds the launch screen and advances the main looper by a given time, so delayed dialogs and
 * the countdown run. Preference flags written through SPUtil decide which path each launch takes.
 */
package cn.raltetor.civilfamily.module.activities.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.module.activities.guide.GuideActivity;
import cn.raltetor.civilfamily.module.activities.login.LoginActivity;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class LaunchTest extends AppTest {

    /**
     * Advancing the looper clock runs any delayed posts due within that time, e.g. the dialog or
     * the end of the countdown.
     */
    private static LaunchActivity launch(long millis) {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return launch;
    }

    @Test
    public void firstLaunchAgreementLinksThenAgreeLeadsThroughTheGuideToLogin() {
        LaunchActivity launch = launch(600);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView msg = dialog.findViewById(R.id.tv_msg);
        Spanned text = (Spanned) msg.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text holds two clickable spans, one for each rule document.
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            link.onClick(msg);
            Intent rule = shadowOf(launch).getNextStartedActivity();
            assertEquals(ArticleDetailActivity.class.getName(), rule.getComponent().getClassName());
            // Each link opens the article screen with intent_type 3 and a rule_type chosen from
            // the span's text.
            assertEquals(3, rule.getIntExtra("intent_type", 0));
            // The service agreement link comes first in the text, the privacy policy second.
            String title = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            // A span whose text names the privacy policy must pass rule_type 2; the other must
            // pass 1.
            assertEquals(title.contains("隐私政策") ? 2 : 1, rule.getIntExtra("rule_type", 0));
        }

        dialog.findViewById(R.id.bt_ok).performClick();
        // Agreeing stores the flag before the guide opens.
        assertTrue(SPUtil.getBoolean(launch, "family_agreement", false));
        assertTrue(launch.isFinishing());
        Intent guideIntent = shadowOf(launch).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp);
        assertEquals(3, pager.getAdapter().getCount());
        // Only the last of the three guide pages is used to leave for login.
        pager.setCurrentItem(2);
        pager.findViewById(R.id.iv).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // From now on the app starts without the agreement and without the guide.
        assertFalse(SPUtil.getBoolean(guide, "INSTALLATION_FIRST", true));
    }

    @Test
    public void exitClosesTheAppAndTheAgreementIsAskedAgain() {
        LaunchActivity launch = launch(600);
        // Exiting finishes the screen without starting anything and without storing agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_no_ok).performClick();
        assertTrue(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertFalse(SPUtil.getBoolean(launch, "family_agreement", false));

        // A new launch without the stored flag shows the agreement again.
        launch(600);
        assertTrue(visibleTexts().contains(launch.getString(R.string.agreement_agree)));
    }

    @Test
    public void laterLaunchCountsDownToLoginOrMainAndATapSkipsTheWait() {
        // Both flags preset, so the launch skips the agreement and the guide and goes straight to
        // the countdown.
        SPUtil.putBoolean(RuntimeEnvironment.getApplication(), "family_agreement", true);
        SPUtil.putBoolean(RuntimeEnvironment.getApplication(), "INSTALLATION_FIRST", false);

        LaunchActivity launch = launch(1000);
        assertFalse(visibleTexts().contains(launch.getString(R.string.agreement_agree)));
        assertFalse(launch.isFinishing());
        // Still running after 1000 ms but finished by 1600 ms, so the countdown ends in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(launch.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

        // The six cookie keys of a session lead to the main screen; a tap goes there at once.
        signIn("13800000001");
        // No wait here: the tap on the countdown view leaves at once.
        launch = launch(0);
        launch.findViewById(R.id.cdpv).performClick();
        assertTrue(launch.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());

        // One key missing is no session.
        SPUtil.remove(launch, "expiresat_cookies");
        launch = launch(1600);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
