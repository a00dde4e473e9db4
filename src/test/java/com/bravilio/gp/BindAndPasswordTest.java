/*
 * Drives the SDK's bind-email, bind-phone and password screens under Robolectric, using
 * GameHarness and the shared SdkServer. Each test sets up an account on the server and logs in
 * through the login screen that the game's "__login" call opens. It then walks each screen the app
 * starts: it creates it from the started Intent with open, and types and clicks by view name. It
 * polls with waitUntil for server codes, toasts or finishing screens. The server, DataStore, Prefs
 * and the float ball window are shared across tests, so unique names and addresses keep one test's
 * codes and accounts apart from another's.
 */
package com.bravilio.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static com.bravilio.gp.GameHarness.view;
import static com.bravilio.gp.GameHarness.text;
import static com.bravilio.gp.GameHarness.type;
import static com.bravilio.gp.GameHarness.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.common.lib.centuryeachpwidget.SmallFloatView;
import com.common.lib.overwroughtabsurdimmpui.AuthorRuined;
import com.common.lib.overwroughtabsurdimmpui.DetectingReports;
import com.common.lib.overwroughtabsurdimmpui.FreakishUnqualified;
import com.common.lib.overwroughtabsurdimmpui.HoodedProphets;
import com.common.lib.overwroughtabsurdimmpui.ImpressionGraves;
import com.common.lib.overwroughtabsurdimmpui.JigglingTricks;
import com.common.lib.overwroughtabsurdimmpui.QuarterEqually;
import com.common.lib.overwroughtabsurdimmpui.SandInflicted;
import com.common.lib.support.Prefs;
import com.common.lib.support.ResourceLookup;
import com.common.lib.ui.BindPhoneActivity;
import com.common.lib.ui.FindPasswordActivity;
import com.common.lib.ui.ResetPasswordActivity;
import com.common.lib.ui.VerifyEmailCodeActivity;
import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.UUID;

import sdkserver.SdkServer;

/** Bind email, bind phone and find / reset password. */
@RunWith(RobolectricTestRunner.class)
public class BindAndPasswordTest {

    /**
     * Runs after every test, so request threads and sleeping countdowns from this test cannot post
     * work to the main looper while the next test is being set up.
     */
    @After
    public void settle() {
        GameHarness.settle();
    }

    @Test
    public void accountCentreBindsAnEmailByCodeAndRefusesABadCode() {
        SdkServer server = GameHarness.server();
        // The server lives for the whole JVM, and codes are looked up per address. A random
        // address means a code stored by an earlier test can never satisfy this wait.
        String email = UUID.randomUUID() + "@example.com";
        login(server);
        click(openAccountCentre(), "tv_mail_bind");
        SandInflicted bind = open(SandInflicted.class);
        type(bind, "et_user_name", email);
        click(bind, "getsmscode_btn");
        // The code request is answered on a worker thread. The loop runs the main looper until the
        // server has stored a code for this address.
        GameHarness.waitUntil(() -> server.getCode(email) != null);

        // Appending a digit gives a string one character longer than the stored code, so it cannot
        // match. The screen must stay open after the error toast.
        type(bind, "et_user_psd", server.getCode(email) + "9");
        click(bind, "confirmtext");
        GameHarness.waitUntil(() -> "verification code error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        type(bind, "et_user_psd", server.getCode(email));
        click(bind, "confirmtext");
        GameHarness.waitUntil(bind::isFinishing);
        // A fresh account centre re-reads the bind state, so the label shows the server's record
        // rather than anything left over from the bind screen.
        assertEquals("【Bound】", text(openAccountCentre(), "tv_mail_bind"));
    }

    /** The mail bind names the account when the saved account name, or the user info, is missing. */
    @Test
    public void mailBindNamesTheAccountWithoutTheSavedNameOrTheUserInfo() {
        SdkServer server = GameHarness.server();
        String name = login(server);
        // The saved account name is emptied before the centre opens. The name sent with the code
        // request must then come from elsewhere.
        Prefs.put(RuntimeEnvironment.getApplication(), "account", "");
        click(openAccountCentre(), "tv_mail_bind");
        assertEquals(name, sendEmailCode(server, open(SandInflicted.class)));

        Prefs.put(RuntimeEnvironment.getApplication(), "account", name);
        JigglingTricks centre = openAccountCentre();
        // The user info is cleared after the centre has opened and before the tap, so the bind
        // screen starts with neither source available.
        DataStore.getInstance().setUserInfo(null);
        click(centre, "tv_mail_bind");
        assertEquals(name, sendEmailCode(server, open(SandInflicted.class)));
    }

    /** The send-code screen has no caller in the SDK; it is started as the manifest allows. */
    @Test
    public void sendEmailCodeScreenBindsOnTheVerifyScreenAndShowsTheBoundEmail() {
        SdkServer server = GameHarness.server();
        String email = UUID.randomUUID() + "@example.com";
        login(server);
        // The screen is built with no Intent extras, as a launch from outside the SDK would give
        // it.
        HoodedProphets send = Robolectric.buildActivity(HoodedProphets.class).setup().get();
        type(send, "et_send_email", email);
        click(send, "btn_send_email");
        VerifyEmailCodeActivity verify = open(VerifyEmailCodeActivity.class);
        type(verify, "et_verifyemailcode", server.getCode(email));
        click(verify, "verifyemailcode_btn");

        // After the code is verified the app starts the bound-email screen. It must show the same
        // address, and the account centre must report it as bound.
        FreakishUnqualified bound = open(FreakishUnqualified.class);
        assertEquals(email, text(bound, "finish_emali_text"));
        assertEquals("【Bound】", text(openAccountCentre(), "tv_mail_bind"));
    }

    @Test
    public void accountCentreBindsAPhoneWithAnAreaCodeFromTheListAndAnSmsCode() {
        SdkServer server = GameHarness.server();
        // The remainder of nanoTime gives a number of up to eight digits. For example,
        // 123456789012 gives "56789012", and with area code "1" the server keys its code under
        // "156789012".
        String number = String.valueOf(System.nanoTime() % 100000000L);
        login(server);
        click(openAccountCentre(), "tv_phone_bind");
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        click(bind, "select_ll");
        // The area-code list appears in a popup window shown after the tap. The test waits for
        // Robolectric to record it before reading its list view.
        GameHarness.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(ResourceLookup.getId(bind, "select_listview"));
        // The list must hold exactly two area codes. Clicking position 1 must put "1" into the
        // selector text.
        assertEquals(2, areas.getAdapter().getCount());
        shadowOf(areas).performItemClick(1);
        assertEquals("1", text(bind, "select_text"));
        type(bind, "et_user_name", number);
        click(bind, "confirmtext");

        DetectingReports verify = open(DetectingReports.class);
        // The chosen area code must carry over to the verify screen, because the server's code is
        // stored under area code plus number.
        assertEquals("1", text(verify, "select_text"));
        click(verify, "getsmscode_btn");
        GameHarness.waitUntil(() -> server.getCode("1" + number) != null);
        type(verify, "et_user_psd", server.getCode("1" + number));
        click(verify, "confirmtext");
        GameHarness.waitUntil(verify::isFinishing);
        assertEquals("Bound successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("【Bound】", text(openAccountCentre(), "tv_phone_bind"));
    }

    @Test
    public void forgotPasswordOnTheLoginScreenResetsItByEmailCodeAndTheNewOneLogsIn() throws Exception {
        SdkServer server = GameHarness.server();
        // "u" plus the first eight UUID characters gives a nine-character name that is new on the
        // shared server.
        String name = "u" + UUID.randomUUID().toString().substring(0, 8);
        String email = name + "@example.com";
        server.addAccount(name, "secret1", email);
        GameHarness.start();
        // The game's "__login" call with an empty message is what opens the login screen.
        GameHarness.play("__login", "");
        click(open(AuthorRuined.class), "tv_forgot_psd");
        QuarterEqually reset = open(QuarterEqually.class);
        type(reset, "resetpsw_username", name);
        type(reset, "resetpsw_emailaddress", email);
        click(reset, "getsmscode_btn");
        GameHarness.waitUntil(() -> server.getCode(email) != null);
        type(reset, "et_phonecode", server.getCode(email));
        type(reset, "ed_confirmpsw", "newpass1");
        click(reset, "confirm_change_btn");

        // After the reset, the login screen must come back with the name and the new password
        // already filled in.
        AuthorRuined login = open(AuthorRuined.class);
        assertEquals(name, text(login, "et_user_name"));
        assertEquals("newpass1", text(login, "et_user_psd"));
        ((CheckBox) view(login, "cb_login_protocol")).setChecked(true);
        click(login, "tv_login");
        GameHarness.awaitSent("__login");
        // The server's last login request must carry the new password, which proves the prefilled
        // form was the one submitted.
        assertEquals("newpass1", server.lastParams("sdk/login").get("password"));
    }

    /** The find-password screen has no caller in the SDK; it is started as the manifest allows. */
    @Test
    public void findPasswordByEmailResetsItOnTheCodeScreen() {
        SdkServer server = GameHarness.server();
        String name = "u" + UUID.randomUUID().toString().substring(0, 8);
        String email = name + "@example.com";
        server.addAccount(name, "secret1", email);
        GameHarness.start();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, "findpsw_et_username", name);
        // Prefixing "x" gives an address the server does not hold for this account. The screen
        // must stay open after the mismatch toast.
        type(find, "findpsw_et_mailbox", "x" + email);
        click(find, "sdk_findpsw_notarize");
        GameHarness.waitUntil(() -> "email does not match the account".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
        type(find, "findpsw_et_mailbox", email);
        click(find, "sdk_findpsw_notarize");
        ImpressionGraves code = open(ImpressionGraves.class);
        assertEquals(email, text(code, "resetpsw_emali_tv"));
        type(code, "resetpsw_verification_code", server.getCode(email));
        type(code, "ed_resetnedpsw", "newpass2");
        type(code, "ed_confirmpsw", "newpass2");
        click(code, "confirm_button");

        AuthorRuined login = open(AuthorRuined.class);
        assertEquals(name, text(login, "et_user_name"));
        assertEquals("newpass2", text(login, "et_user_psd"));
    }

    /** A Google user the server asks to set a password for gets the set-password screen after login. */
    @Test
    public void googleLoginAskedToSetAPasswordOpensTheScreenNamingTheAccountAndItsPasswordLogsIn() throws Exception {
        SdkServer server = GameHarness.server();
        String id = UUID.randomUUID().toString();
        String name = "g" + id.substring(0, 8);
        JSONObject token;
        // This server setting asks the SDK to set a password after login. It is cleared in the
        // finally block so that later tests on the same server do not inherit it.
        server.setAppUpdate(new JSONObject().put("auth_update_password", 1));
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount(id, "gid-" + id, "g@example.com", name, "G"));
        try {
            GameHarness.start();
            GameHarness.play("__login", "");
            AuthorRuined login = open(AuthorRuined.class);
            click(login, "cb_login_protocol");
            click(login, "google_login");
            // The sign-in Intent that the Google button started is answered with RESULT_OK, which
            // lets the SDK take the signed-in account set above.
            shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
            token = new JSONObject(GameHarness.awaitSent("__login")).getJSONObject("token");
        } finally {
            server.setAppUpdate(null);
            GoogleSignIn.setSignedInAccount(null);
        }
        ResetPasswordActivity set = open(ResetPasswordActivity.class);
        assertEquals(name, text(set, "text_username"));

        // The first login's message is cleared, so the next awaitSent waits for the login sent
        // after the password is set.
        GameHarness.game().getSentToGame().clear();
        type(set, "et_user_psw", "newpass3");
        type(set, "again_et_user_psd", "newpass3");
        click(set, "account_security_button");

        JSONObject next = new JSONObject(GameHarness.awaitSent("__login")).getJSONObject("token");
        // The same user_id in both tokens shows that the new password logs in the Google account
        // itself, not a new one.
        assertEquals(token.getString("user_id"), next.getString("user_id"));
        assertEquals(name, server.lastParams("sdk/login").get("name"));
        assertEquals("newpass3", server.lastParams("sdk/login").get("password"));
    }

    /** Logs a new platform account in through the login screen the game's "__login" opens. */
    private static String login(SdkServer server) {
        String name = "u" + UUID.randomUUID().toString().substring(0, 8);
        // The account is created with an empty email, so the bind tests start from an account that
        // has nothing bound.
        server.addAccount(name, "secret1", "");
        GameHarness.start();
        GameHarness.play("__login", "");
        AuthorRuined login = open(AuthorRuined.class);
        type(login, "et_user_name", name);
        type(login, "et_user_psd", "secret1");
        ((CheckBox) view(login, "cb_login_protocol")).setChecked(true);
        click(login, "tv_login");
        // Returns only after the game has received the login answer, which is also when the float
        // ball has been added.
        GameHarness.awaitSent("__login");
        return name;
    }

    /** Asks the mail bind screen for a code to a new address; returns the account name it sent. */
    private static String sendEmailCode(SdkServer server, SandInflicted bind) {
        String email = UUID.randomUUID() + "@example.com";
        type(bind, "et_user_name", email);
        click(bind, "getsmscode_btn");
        GameHarness.waitUntil(() -> server.getCode(email) != null);
        // The account name is read from the server's record of the last sendEmailVcode request,
        // not from the screen.
        return server.lastParams("user/sendEmailVcode").get("name");
    }

    /** Taps the float ball the login showed and waits for the bind state. */
    private static JigglingTricks openAccountCentre() {
        // The float ball is a window-manager view rather than part of an activity, so it is found
        // among the views that Robolectric's window manager holds.
        WindowManager windows = (WindowManager) DataStore.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        for (View ball : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (ball instanceof SmallFloatView) {
                long now = SystemClock.uptimeMillis();
                // A down and an up at the same time and point act as a single tap on the ball.
                ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            }
        }
        JigglingTricks centre = open(JigglingTricks.class);
        // The centre fills in its bind labels from a request. An empty phone label means the state
        // has not arrived yet.
        GameHarness.waitUntil(() -> !text(centre, "tv_phone_bind").isEmpty());
        return centre;
    }

    /** Creates the screen the app asked to start, once its answer has come. */
    private static <T extends Activity> T open(Class<T> screen) {
        // A one-element array lets the lambda keep the Intent it took. Each getNextStartedActivity
        // call consumes one Intent, so the screens must be opened in the order the app started
        // them.
        Intent[] started = new Intent[1];
        GameHarness.waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Fails at once if the app started a different screen from the one expected.
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }
}
