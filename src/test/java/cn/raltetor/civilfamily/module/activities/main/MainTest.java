/*
 * Tests the main screen's update offer, tab switching, unread marks and back-to-leave, and the
 * same update offer on the sign-in screen. Tests make the server offer a version by editing its
 * in-memory metadata through latestAndroid. requests counts server log lines, which shows whether
 * the app asked for the metadata again after a resume. Update flows depend on the install
 * permission, the storage permission and the storage state being set first. Dialogs are found by
 * their visible text and then taken as the latest shown dialog.
 */
package cn.raltetor.civilfamily.module.activities.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.base.mvp.MVPBaseFragment;
import cn.raltetor.civilfamily.module.activities.login.LoginActivity;
import cn.raltetor.civilfamily.module.fragments.health.HealthFragment;
import cn.raltetor.civilfamily.module.fragments.mine.MineFragment;
import cn.raltetor.civilfamily.module.fragments.schoolmenu.SchoolMenuFragment;
import cn.raltetor.civilfamily.utils.SPUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

public class MainTest extends AppTest {

    /**
     * The metadata file the app fetches to learn the latest client version; counting requests to
     * it shows when the app checks for updates.
     */
    private static final String METADATA = "family_app_client_metadata_v1.0.json";

    /**
     * Gson hands back the objects stored in server.db, so addProperty on the result changes what
     * the server serves on its next metadata request.
     */
    private JsonObject latestAndroid() {
        return server.db.getAsJsonObject("versionMetadata").getAsJsonObject("metaData")
                .getAsJsonObject("latestAppClient").getAsJsonObject("android");
    }

    /**
     * Counts log lines that contain the path as a substring, so a longer path that contains it is
     * counted too.
     */
    private long requests(String path) {
        return server.log().stream().filter(line -> line.contains(path)).count();
    }

    /**
     * The offer is recognised by its find_news_apk text; the latest dialog is then assumed to be
     * the one showing it.
     */
    private static Dialog waitForUpdateDialog(Activity activity) {
        waitFor(() -> visibleTexts().contains(activity.getString(R.string.find_news_apk)));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        signIn("13800000001");
        // Raises the served version to 1.4.0 and meets the download's preconditions: install
        // permission, storage permission and mounted storage.
        latestAndroid().addProperty("version", "1.4.0");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog update = waitForUpdateDialog(main);
        // The title is upgrade + version + normal_use joined with no separator, for example
        // upgrade + "1.4.0" + normal_use.
        assertTrue(visibleTexts().contains(main.getString(R.string.upgrade) + "1.4.0" + main.getString(R.string.normal_use)));
        assertTrue(visibleTexts().contains("修复已知问题"));
        update.findViewById(R.id.second_up_bt).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();

        byte[] served;
        // Fetches the same apk straight from the server, so the saved file can be compared byte
        // for byte with what was served.
        try (InputStream in = new URL(server.baseIp() + "/public_resource/" + server.db.get("apkFile").getAsString())
                .openStream()) {
            served = in.readAllBytes();
        }
        File apk = new File(Environment.getExternalStorageDirectory() + "/civilfamily", "family-latest.apk");
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a FileProvider content URI for the saved file, not a file path.
        assertEquals("content://cn.raltetor.civilfamily.fileprovider/civilfamily/family-latest.apk",
                install.getData().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDownloadThatCannotBeSavedOrFetchedClosesItsProgressAndSaysSo() {
        signIn("13800000001");
        latestAndroid().addProperty("version", "1.4.0");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // No storage mounted: nothing is saved, so nothing is handed to the installer.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // The controller is kept so the same activity can be paused and resumed below, which makes
        // it check for updates again.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        downloadFails(controller.get());

        // The apk is not on the server: the next offer fails the same way, on the main and the sign-in screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Points the offer at an apk the server does not have, so the download fails instead of
        // the save.
        latestAndroid().addProperty("appUrl", "/public_resource/family-1.4.1.apk");
        downloadFails(controller.pause().resume().get());
        // The sign-in screen makes the same offer and fails the same way.
        downloadFails(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    /** Taps "update now" on the screen's offer: the download ends in the failure toast, its progress closed. */
    private static void downloadFails(Activity screen) {
        // Clears toasts so a failure toast left from an earlier screen cannot satisfy the wait.
        ShadowToast.reset();
        waitForUpdateDialog(screen).findViewById(R.id.second_up_bt).performClick();
        // Taken right after the tap, the latest dialog is the download's progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        String failed = screen.getString(R.string.request_exception);
        waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()) && !progress.isShowing());
        // Nothing may reach the installer after a failed download.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void updateIsForcedBelowTheMinimumVersionAndLaterWaitsEightHours() {
        latestAndroid().addProperty("version", "1.4.0");
        // With version and forceVersion both 1.4.0, the offer is forced: only positiveButton shows
        // and the second_ll choices are hidden.
        latestAndroid().addProperty("forceVersion", "1.4.0");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog forced = waitForUpdateDialog(login);
        assertEquals(View.VISIBLE, forced.findViewById(R.id.positiveButton).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.second_ll).getVisibility());
        // Without the right to install packages the user is sent to the settings first.
        forced.findViewById(R.id.positiveButton).performClick();
        assertTrue(visibleTexts().contains(login.getString(R.string.permisstion_ins)));

        // Lowering the minimum to 1.0.0 turns the same 1.4.0 offer into an optional one.
        latestAndroid().addProperty("forceVersion", "1.0.0");
        signIn("13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog optional = waitForUpdateDialog(controller.get());
        assertEquals(View.GONE, optional.findViewById(R.id.positiveButton).getVisibility());
        optional.findViewById(R.id.second_cancel_bt).performClick();
        assertFalse(optional.isShowing());

        long asked = requests(METADATA);
        long counted = requests("parent_message_count");
        controller.pause().resume();
        // A new parent_message_count request shows the resume ran, while the unchanged metadata
        // count shows the update check was skipped.
        waitFor(() -> requests("parent_message_count") == counted + 1);
        assertEquals(asked, requests(METADATA));
        // Eight hours after "later" (the app reads the wall clock) it asks again.
        long later = SPUtil.getLong(controller.get(), "UPDATE_VERSION", 0);
        // The "later" time is stored in wall-clock milliseconds, which is why it is within a
        // minute of System.currentTimeMillis.
        assertTrue(System.currentTimeMillis() - later < 60_000);
        // Moves the stored time back 8 h (28,800,000 ms), so the next resume treats the wait as
        // over and asks for the metadata once more.
        SPUtil.putLong(controller.get(), "UPDATE_VERSION", later - Duration.ofHours(8).toMillis());
        controller.pause().resume();
        waitFor(() -> requests(METADATA) == asked + 1);
    }

    @Test
    public void tabsSwitchTheUnreadCountReachesMenuAndMineAndBackTwiceLeaves() {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> EventBus.getDefault().getStickyEvent(EventBusMessage.class) != null);
        assertEquals(1, EventBus.getDefault().getStickyEvent(EventBusMessage.class).getMessage());
        assertTrue(shown(main) instanceof HealthFragment);

        main.findViewById(R.id.home_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof SchoolMenuFragment);
        ImageView share = main.findViewById(R.id.share_iv);
        // While there is an unread message, the share icon uses the version with the point.
        assertEquals(R.mipmap.ic_menu_share_point, shadowOf(share.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.home_third_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MineFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.message_point_iv).getVisibility());
        assertTrue(visibleTexts().contains(main.getString(R.string.mine_on)));

        // Once the message is read, the next resume clears both marks.
        for (JsonElement message : server.db.getAsJsonArray("messages")) {
            message.getAsJsonObject().addProperty("read", true);
        }
        // A second MainActivity fetches the now zero count; the sticky event reaches the first
        // activity, whose marks clear.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> EventBus.getDefault().getStickyEvent(EventBusMessage.class).getMessage() == 0);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.message_point_iv).getVisibility());
        assertEquals(R.mipmap.ic_menu_share, shadowOf(share.getDrawable()).getCreatedFromResId());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows click_again; the second finishes the
        // activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.click_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /** The one tab fragment showing (the health tab's pages are that tab's own fragments). */
    private static Fragment shown(MainActivity main) {
        // Asserts that at most one MVPBaseFragment is visible, and returns null when none is.
        Fragment shown = null;
        for (Fragment fragment : main.getFragmentManager().getFragments()) {
            if (fragment instanceof MVPBaseFragment && !fragment.isHidden()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }
}
