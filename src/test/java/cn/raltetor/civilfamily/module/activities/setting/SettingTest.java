/*
 * Exercises the settings screen and the screens it opens, building each activity with Robolectric
 * and checking started intents, toasts, dialogs and shared preferences. One test plants a
 * 4096-byte file in the app's external folder, clears it through the cache row, follows the
 * protocol and privacy rows, and logs out. It then proves the old session cookie no longer works
 * on the server. Other tests cover the prompt shown without storage permission, the quick-tap
 * sequence on the version row, and switching the app's language and back.
 */
package cn.raltetor.civilfamily.module.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.articledetail.ArticleDetailActivity;
import cn.raltetor.civilfamily.module.activities.language.LanguageActivity;
import cn.raltetor.civilfamily.module.activities.login.LoginActivity;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.utils.LanguageUtil;
import cn.raltetor.civilfamily.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public class SettingTest extends AppTest {

    /**
     * Preference keys that hold the session cookie; after logout none of them may remain in the
     * "civilfamily" preferences.
     */
    private static final String[] COOKIE_KEYS = {"string_cookies", "domain_cookies", "expiresat_cookies",
            "name_cookies", "path_cookies", "value_cookies"};

    /**
     * Pops the next started intent and fails unless it targets the expected class; each call
     * consumes one intent, so calls must follow the clicks in order.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void settingsShowTheVersionClearTheCacheOpenTheRulesAndLogOut() throws Exception {
        signIn("13800000001");
        // Granting storage and mounting external storage lets the screen read the cache size
        // without the permission dialog that the second test expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cache = new File(Environment.getExternalStorageDirectory() + "/civilfamily", "family-latest.apk");
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), new byte[4096]);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("v 1.3.6", ((TextView) setting.findViewById(R.id.version_tv)).getText().toString());
        // The size is formatted the same way the screen formats it, so the check holds in any
        // locale.
        String size = Formatter.formatFileSize(setting, 4096);
        assertEquals(size, ((TextView) setting.findViewById(R.id.cache_tv)).getText().toString());
        setting.findViewById(R.id.cache_ll).performClick();
        // Clearing happens only after the confirmation dialog's confirm button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertFalse(cache.exists());
        assertEquals(setting.getString(R.string.clear_success) + size + setting.getString(R.string.setting_cache_file),
                ShadowToast.getTextOfLatestToast());
        assertEquals(Formatter.formatFileSize(setting, 0), ((TextView) setting.findViewById(R.id.cache_tv)).getText().toString());
        // With the file gone, a second click toasts that there is no cache instead of asking
        // again.
        setting.findViewById(R.id.cache_ll).performClick();
        assertEquals(setting.getString(R.string.currently_no_cache), ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.protocol_ll).performClick();
        Intent rule = next(setting, ArticleDetailActivity.class);
        // Both rows open ArticleDetailActivity with intent_type 3; only rule_type tells them
        // apart: 1 for the protocol row, 2 for the privacy row.
        assertEquals(3, rule.getIntExtra("intent_type", 0));
        assertEquals(1, rule.getIntExtra("rule_type", 0));
        setting.findViewById(R.id.privacy_ll).performClick();
        assertEquals(2, next(setting, ArticleDetailActivity.class).getIntExtra("rule_type", 0));

        // The cookie is read before logout because logout deletes these preferences.
        String session = SPUtil.getString(setting, "name_cookies") + "=" + SPUtil.getString(setting, "value_cookies");
        setting.findViewById(R.id.logout_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        // Logout waits on the server, so the test polls until the login screen has been started.
        waitFor(() -> shadowOf(setting).peekNextStartedActivity() != null);
        Intent login = next(setting, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK means logout leaves no earlier screen behind the login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals(setting.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
        for (String key : COOKIE_KEYS) {
            assertFalse(key, RuntimeEnvironment.getApplication().getSharedPreferences("civilfamily", Context.MODE_PRIVATE).contains(key));
        }
        // The server ended the session: the old cookie no longer signs anybody in.
        HttpURLConnection old = (HttpURLConnection) new URL(server.baseIp()
                + "/api/v1.0/parent/index/parent_message_count").openConnection();
        // Sends the saved cookie straight to a parent endpoint, bypassing the app; the reply must
        // carry 400001 instead of data.
        old.setRequestProperty("Cookie", session);
        try (InputStream in = old.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("400001"));
        }
    }

    @Test
    public void withoutStoragePermissionTheCacheRowPointsToTheAppSettings() {
        // No signIn and no granted permission here, so opening the screen shows the permission
        // dialog at once.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(visibleTexts().contains(setting.getString(R.string.permisstion_page)));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        Intent settings = shadowOf(setting).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Confirm opens the system page for this app, addressed by a package: URI.
        assertEquals("package:" + setting.getPackageName(), settings.getDataString());
    }

    @Test
    public void eightQuickTapsOnTheVersionOpenTheDeviceId() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View version = setting.findViewById(R.id.rl_version);
        // Seven quick taps are one short of the count, so nothing starts.
        for (int i = 0; i < 7; i++) {
            version.performClick();
        }
        assertNull(shadowOf(setting).getNextStartedActivity());
        // A real half-second pause between taps resets the count, so the next seven taps again
        // start nothing.
        Thread.sleep(500);
        // A slow tap starts the count again.
        for (int i = 0; i < 7; i++) {
            version.performClick();
        }
        assertNull(shadowOf(setting).getNextStartedActivity());
        // This eighth tap in a quick run opens ColorEggActivity.
        version.performClick();

        // The egg screen is built from the intent the version row sent.
        ColorEggActivity egg = Robolectric.buildActivity(ColorEggActivity.class,
                next(setting, ColorEggActivity.class)).setup().get();
        String udid = SPUtil.getString(egg, "udid");
        assertNotNull(udid);
        assertEquals("UDID: " + udid, ((TextView) egg.findViewById(R.id.tv_udid)).getText().toString());
        // Tapping the row copies the same "UDID: " text that the screen displays.
        egg.findViewById(R.id.ll_udid).performClick();
        ClipboardManager clipboard = (ClipboardManager) egg.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("UDID: " + udid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theLanguageRowSwitchesTheAppToChineseAndBack() {
        signIn("13800000001");
        Configuration zh = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        zh.setLocale(Locale.SIMPLIFIED_CHINESE);
        // A context with a Simplified Chinese configuration resolves the expected strings in
        // Chinese.
        Context chinese = RuntimeEnvironment.getApplication().createConfigurationContext(zh);

        MainActivity main = chooseLanguage(R.id.cn_rl);
        assertEquals("zh", SPUtil.getString(main, "language"));
        assertMainShows(main, chinese);

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A settings screen opened after the switch already uses Chinese for its title.
        assertEquals(chinese.getString(R.string.setting), ((TextView) setting.findViewById(R.id.title_tv)).getText().toString());
        main = chooseLanguage(R.id.en_rl);
        // The application's own resources give the English strings expected after switching back.
        assertMainShows(main, RuntimeEnvironment.getApplication());
    }

    /** Settings → language row → a language: the app restarts at the main screen. */
    private static MainActivity chooseLanguage(int row) {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.language_rl).performClick();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class,
                next(setting, LanguageActivity.class)).setup().get();
        // The current language is marked.
        boolean english = "en".equals(LanguageUtil.getCurrentLanguage(language));
        // The English check mark is visible only while the current language is "en"; otherwise it
        // is INVISIBLE, not GONE.
        assertEquals(english ? View.VISIBLE : View.INVISIBLE, language.findViewById(R.id.en_iv).getVisibility());
        language.findViewById(row).performClick();
        Intent restart = next(language, MainActivity.class);
        // Choosing a language restarts the app at MainActivity in a cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        return Robolectric.buildActivity(MainActivity.class, restart).setup().get();
    }

    private static void assertMainShows(MainActivity main, Context language) {
        // Lets the main screen's posted work run before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visibleTexts().contains(language.getString(R.string.tab_health)));
        // The third bottom tab is opened to check a second screen's text in the chosen language.
        main.findViewById(R.id.home_third_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visibleTexts().contains(language.getString(R.string.payment_list)));
    }
}
