/*
 * Drives the sign-in flows against the test server and helpers inherited from AppTest: SMS-code
 * sign-in with its resend countdown, the refusals checked on the device and by the server, WeChat
 * sign-in that either leads to binding a phone or signs straight in, and the WeChat entry screen's
 * handling of a mini-program return. Actions that reach the server return before it answers, so
 * checks after them poll through waitFor for a record, a toast or a started activity. Later steps
 * in a test rely on what earlier steps left in the server database and in SharedPreferences, such
 * as the new parent record and the remembered phone.
 */
package cn.raltetor.civilfamily.module.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import cn.raltetor.civilfamily.AppTest;
import cn.raltetor.civilfamily.R;
import cn.raltetor.civilfamily.module.activities.bindphonenumber.BindPhoneNumberActivity;
import cn.raltetor.civilfamily.module.activities.chooseparent.ChooseParentActivity;
import cn.raltetor.civilfamily.module.activities.launch.LaunchActivity;
import cn.raltetor.civilfamily.module.activities.main.MainActivity;
import cn.raltetor.civilfamily.utils.SPUtil;
import cn.raltetor.civilfamily.wxapi.WXEntryActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginTest extends AppTest {

    /**
     * An unregistered number at the start of the first test, so its first sign-in takes the
     * new-parent path. It is the same number that the WeChat test binds.
     */
    private static final String NEW_PHONE = "13900000001";

    /** Types the phone, asks for a code, waits for the server to send it and returns it. */
    private String requestCode(Activity screen, String phone) {
        ((TextView) screen.findViewById(R.id.account_et)).setText(phone);
        // The tap only sends the request, so the code is not available yet when it returns.
        screen.findViewById(R.id.get_verification_tv).performClick();
        // Waits for both the code on the server and the locked button, so callers see the
        // countdown already running and not a screen still waiting for the answer.
        waitFor(() -> server.smsCode(phone) != null
                && !((TextView) screen.findViewById(R.id.get_verification_tv)).isClickable());
        return server.smsCode(phone);
    }

    /**
     * Returns the next activity the given one starts, waiting until there is one.
     */
    private static Intent waitForStart(Activity activity) {
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then removes
        // it, so a second call sees only a later start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitForToast(String text) {
        // Only the latest toast counts: an earlier toast with the same text does not satisfy the
        // wait once another has replaced it.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A first SMS sign-in goes through relation choice; a second goes straight to the main screen.
     */
    @Test
    public void smsSignInOfANewParentChoosesTheRelationThenAKnownParentGoesToMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = login.findViewById(R.id.get_verification_tv);
        String code = requestCode(login, NEW_PHONE);
        // Right after the code arrives, the label reads 59 followed by the countdown suffix.
        assertEquals("59" + login.getString(R.string.countdown), getCode.getText().toString());
        // After 59 more seconds the button is still locked; after 2 more (61 s in all) it is
        // released. The lock therefore ends between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(login.getString(R.string.reacquire), getCode.getText().toString());
        assertTrue(getCode.isClickable());

        ((TextView) login.findViewById(R.id.verification_et)).setText(code);
        // The tv_check box must be ticked, otherwise login_bt is refused with login_nocheck_msg
        // (see the next test).
        login.findViewById(R.id.tv_check).performClick();
        login.findViewById(R.id.login_bt).performClick();
        Intent choose = waitForStart(login);
        assertEquals(ChooseParentActivity.class.getName(), choose.getComponent().getClassName());
        // A first sign-in passes type 0 to the relation chooser.
        assertEquals(0, choose.getIntExtra("type", -1));
        assertTrue(login.isFinishing());
        // the "signing in" dialog goes with the finished screen
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // The successful sign-in created a parents record for the phone on the server.
        assertNotNull(record("parents", "phoneNumber", NEW_PHONE));

        ChooseParentActivity chooser = Robolectric.buildActivity(ChooseParentActivity.class, choose).setup().get();
        // Choosing the first role stores is_new = 2 and moves on to the main screen.
        chooser.findViewById(R.id.role_iv1).performClick();
        assertEquals(2, SPUtil.getInt(chooser, "is_new"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());

        // Next start: the phone is filled in, and the now known parent goes straight to the main screen.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The phone entered in the first run is kept in preferences and filled in by the next
        // LoginActivity.
        assertEquals(NEW_PHONE, ((TextView) login.findViewById(R.id.account_et)).getText().toString());
        ((TextView) login.findViewById(R.id.verification_et)).setText(requestCode(login, NEW_PHONE));
        login.findViewById(R.id.tv_check).performClick();
        login.findViewById(R.id.login_bt).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        assertEquals(login.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Covers the refusals checked on the device and by the server, in the order the screen applies
     * them.
     */
    @Test
    public void signInRefusesWhatTheRulesAndTheServerRefuse() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the phone field empty, the code request is refused on the device, so no send_msg
        // request reaches the server.
        login.findViewById(R.id.get_verification_tv).performClick();
        assertEquals(login.getString(R.string.please_input_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(server.log().stream().noneMatch(line -> line.contains("send_msg")));

        // The server checks the format and answers with its message.
        ((TextView) login.findViewById(R.id.account_et)).setText("1234");
        // "1234" is not refused on the device for a code request; the server rejects it and its
        // message is shown as the toast.
        login.findViewById(R.id.get_verification_tv).performClick();
        waitForToast("手机号格式不正确");
        login.findViewById(R.id.login_bt).performClick();
        // The login button checks the phone format itself, so the same "1234" is refused without a
        // server call.
        assertEquals(login.getString(R.string.please_input_phone_regex), ShadowToast.getTextOfLatestToast());

        String code = requestCode(login, "13800000001");
        login.findViewById(R.id.login_bt).performClick();
        assertEquals(login.getString(R.string.please_input_verification), ShadowToast.getTextOfLatestToast());
        ((TextView) login.findViewById(R.id.verification_et)).setText(code.equals("111111") ? "222222" : "111111");
        login.findViewById(R.id.login_bt).performClick();
        // With a wrong code and the box unticked, the unticked box is reported first, so the box
        // check happens before the code is verified.
        assertEquals(login.getString(R.string.login_nocheck_msg), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.tv_check).performClick();
        login.findViewById(R.id.login_bt).performClick();
        // The server rejects the wrong code; the screen starts nothing and stays open.
        waitForToast(login.getString(R.string.login_information_error));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    /**
     * Covers an unbound WeChat user, who goes to phone binding, a bound one, who goes to the main
     * screen, and the reuse of a spent auth code.
     */
    @Test
    public void weChatSignInBindsAnUnboundAccountAndSignsInABoundOne() {
        // Started after the countdown was tapped away.
        SPUtil.putBoolean(RuntimeEnvironment.getApplication(), "family_agreement", true);
        SPUtil.putBoolean(RuntimeEnvironment.getApplication(), "INSTALLATION_FIRST", false);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.findViewById(R.id.cdpv).performClick();
        // The intent the launch screen started is replayed into LoginActivity, so the sign-in
        // screen gets the same extras as in the app.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(launch).getNextStartedActivity()).setup().get();

        login.findViewById(R.id.wechat_iv).performClick();
        assertEquals(login.getString(R.string.wechat_uninstalled), ShadowToast.getTextOfLatestToast());
        // Clears the toast so the assertNull below shows that the second tap produced no toast at
        // all.
        ShadowToast.reset();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // After this the package manager reports the WeChat package as installed, so the tap
        // starts an auth request instead of refusing.
        shadowOf(login.getPackageManager()).installPackage(weChat);
        login.findViewById(R.id.wechat_iv).performClick();
        assertNull(ShadowToast.getLatestToast());

        // The host's part: WeChat answers with the auth code of a user not yet bound to a parent.
        deliverAuth("wxcode-2001");
        // The auth reply arrives at WXEntryActivity, but the start is observed on the sign-in
        // screen, which acts on the code.
        Intent bind = waitForStart(login);
        assertEquals(BindPhoneNumberActivity.class.getName(), bind.getComponent().getClassName());
        JsonObject account = record("wechatAccounts", "openId", "wx-2001");
        // The appToken the server stored for this WeChat account is handed to the bind screen as
        // an extra.
        assertEquals(account.get("appToken").getAsString(), bind.getStringExtra("appToken"));

        BindPhoneNumberActivity binder = Robolectric.buildActivity(BindPhoneNumberActivity.class, bind).setup().get();
        ((TextView) binder.findViewById(R.id.verification_et)).setText(requestCode(binder, NEW_PHONE));
        binder.findViewById(R.id.tv_check).performClick();
        binder.findViewById(R.id.login_bt).performClick();
        Intent choose = waitForStart(binder);
        assertEquals(ChooseParentActivity.class.getName(), choose.getComponent().getClassName());
        // Binding gives the WeChat account the parentID of the parent with the bound phone.
        assertEquals(record("parents", "phoneNumber", NEW_PHONE).get("parentID"), record("wechatAccounts", "openId", "wx-2001").get("parentID"));
        assertEquals(NEW_PHONE, SPUtil.getString(binder, "string_account"));

        // A bound WeChat user signs in at once; a spent code is refused with the server's message.
        deliverAuth("wxcode-1001");
        // This auth code belongs to an already bound account, so sign-in completes at once and the
        // session cookies are saved.
        assertEquals(MainActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        assertNotNull(SPUtil.getString(login, "value_cookies"));
        // Delivering the same code again is refused, and the server's message is shown as the
        // toast.
        deliverAuth("wxcode-1001");
        waitForToast("微信授权已失效，请重新授权");
    }

    @Test
    public void aMiniProgramThatReturnsWithoutAMessageOnlyClosesTheWeChatEntry() {
        // A mini-program launch without a message only finishes the entry screen and sends no
        // broadcast.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                        .putExtra(IWXAPI.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM)).setup().get();
        assertTrue(entry.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    /** As WeChat does: an auth response (state as the login request set it) to WXEntryActivity. */
    private static void deliverAuth(String code) {
        // Builds the extras a WeChat SDK auth response carries, with the state value that the
        // sign-in request sends.
        Intent response = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(IWXAPI.EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra(IWXAPI.EXTRA_AUTH_CODE, code)
                .putExtra(IWXAPI.EXTRA_AUTH_STATE, "hsptest");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, response).setup().get();
        // The entry screen finishes once it has passed the response on; waiting for that keeps
        // later checks from running too early.
        waitFor(entry::isFinishing);
    }
}
