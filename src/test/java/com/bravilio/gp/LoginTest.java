/*
 * Drives the SDK's login flows end to end under Robolectric and checks each against the accounts
 * held by the fake SdkServer. Each test starts the game through GameHarness, plays the game's
 * "__login" message, then works whichever screen opens or reads the "token" object the app sends
 * back. The helpers build on one another: loginScreen opens the first started screen, accountLogin
 * and registerScreen fill it in, and requestsTo counts only requests sent after a recorded index.
 * The saved "token_expire" value and the "selectphone" account list live in Prefs. Tests overwrite
 * the expiry to decide whether the next start logs in alone or shows the login screen.
 */
package com.bravilio.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bravilio.gp.GameHarness.text;
import static com.bravilio.gp.GameHarness.type;
import static com.bravilio.gp.GameHarness.click;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.common.lib.model.Links;
import com.common.lib.overwroughtabsurdimmpui.AuthorRuined;
import com.common.lib.overwroughtabsurdimmpui.ResignedlyFobs;
import com.common.lib.support.Prefs;
import com.common.lib.support.ResourceLookup;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sdkserver.SdkServer;

/** Login: auto-login, guest login, account login and register. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Shared fake server from GameHarness, fetched again before each test; its accounts and reply
     * overrides outlive a single test.
     */
    private SdkServer server;

    @After
    public void settle() {
        // Lets work still in flight from the test finish before the overrides below are undone.
        GameHarness.settle();
        // Puts back the replies that some tests override; a null body undoes the override, as the
        // PromptTest finally block also relies on, so later tests see normal answers.
        server.setReply("sdk/getNameByDevice", 200, null);
        server.setReply("sdk/register", 200, null);
    }

    @Before
    public void setUp() {
        server = GameHarness.server();
    }

    @Test
    public void savedTokenIsRefreshedUntilItExpires() throws Exception {
        // The nanoTime suffix keeps this account apart from accounts other tests add to the shared
        // server.
        String name = "auto" + System.nanoTime();
        server.addAccount(name, "secret1", "");
        // A first login through the screen leaves a token and its expiry saved on the device.
        JSONObject first = accountLogin(name, "secret1");

        // The next start finds the saved token and logs in without a screen.
        GameHarness.start();
        GameHarness.play("__login", "");
        JSONObject token = gameLogin();

        // The refresh request carried the old token, and the app received a different one that
        // matches the server's current token and user id for this account.
        assertEquals(first.getString("token"), server.lastParams("sdk/refreshToken").get("token"));
        assertNotEquals(first.getString("token"), token.getString("token"));
        assertEquals(server.getUser(name).getString("token"), token.getString("token"));
        assertEquals(server.getUser(name).getString("id"), token.getString("user_id"));
        // Null means no activity was started, so the auto-login opened no screen.
        assertNull(nextScreen());

        // A token with less than a day left is not refreshed: the login screen shows.
        Prefs.put(RuntimeEnvironment.getApplication(), "token_expire", System.currentTimeMillis() / 1000 + 3600);
        // Now plus 3600 seconds leaves one hour, under the one-day margin, so the saved token is
        // not used.
        GameHarness.start();
        // Only requests sent from this index on are counted below, so the first half's refresh
        // does not count.
        int sent = server.getRequests().size();
        GameHarness.play("__login", "");
        openScreen(AuthorRuined.class);
        // No refresh request went out after the index recorded above.
        assertEquals(0, requestsTo("sdk/refreshToken", sent));
    }

    @Test
    public void silentGuestLoginRegistersANewDeviceThenLogsTheSavedAccountIn() throws Exception {
        // The config object is changed in place and set back in finally, so tests that follow see
        // slmodel 0 even if this one fails.
        JSONObject config = server.getConfig("sdk/getSs");
        config.put("slmodel", 1);
        try {
            // A device id never seen before makes the silent login register a fresh guest, which
            // the app reports with iNewUser true.
            newDevice();
            JSONObject token = silentLogin();
            assertGuestLogin(token);
            assertTrue(token.getBoolean("iNewUser"));

            // Once the token has expired, the saved account logs in again.
            Prefs.put(RuntimeEnvironment.getApplication(), "token_expire", 0L);
            // The second silent login must log in with the name the first one registered rather
            // than register again.
            token = silentLogin();
            String name = server.lastParams("sdk/register").get("name");
            assertEquals(name, server.lastParams("sdk/login").get("name"));
            assertEquals(server.getUser(name).getString("token"), token.getString("token"));
        } finally {
            config.put("slmodel", 0);
        }
    }

    @Test
    public void visitorButtonRegistersAGuest() throws Exception {
        // A new device id makes the guest a newly registered account, as the iNewUser check below
        // expects.
        newDevice();
        AuthorRuined login = loginScreen();
        // In every test here the protocol box is ticked before any login action.
        click(login, "cb_login_protocol");
        click(login, "visitor_login");
        JSONObject token = gameLogin();
        // A successful guest login finishes the login screen.
        assertTrue(login.isFinishing());
        assertGuestLogin(token);
        assertTrue(token.getBoolean("iNewUser"));
    }

    @Test
    public void visitorButtonRegistersAGuestWhenTheDeviceNameLookupFails() throws Exception {
        // The device-name lookup answers 500 with an empty body, yet the guest is still registered
        // and logged in.
        server.setReply("sdk/getNameByDevice", 500, "");
        AuthorRuined login = loginScreen();
        click(login, "cb_login_protocol");
        click(login, "visitor_login");
        assertGuestLogin(gameLogin());
    }

    @Test
    public void anEmptyRegisterReplyShowsTheNetworkErrorOnTheRegisterAndLoginScreens() {
        // A 200 reply with an empty body is what both screens below must report as a network
        // error.
        server.setReply("sdk/register", 200, "");
        ResignedlyFobs register = registerScreen("new" + System.nanoTime(), "secret1", "secret1");
        click(register, "tv_register");
        GameHarness.waitUntil(() -> ShadowToast.showedToast("Network error, please try again."));
        // On the error the register screen stays open.
        assertFalse(register.isFinishing());

        // Clears the recorded toasts so the second wait cannot be met by the toast from the
        // register screen.
        ShadowToast.reset();
        // Visitor login also goes through sdk/register, so it meets the same empty reply.
        AuthorRuined login = loginScreen();
        click(login, "cb_login_protocol");
        click(login, "visitor_login");
        GameHarness.waitUntil(() -> ShadowToast.showedToast("Network error, please try again."));
        assertFalse(login.isFinishing());
    }

    @Test
    public void accountLoginJoinsTheSavedAccounts() throws Exception {
        String name = "player" + System.nanoTime();
        server.addAccount(name, "secret1", "");

        JSONObject token = accountLogin(name, "secret1");

        assertEquals(server.getUser(name).getString("token"), token.getString("token"));
        assertEquals(server.getUser(name).getString("id"), token.getString("user_id"));
        // The newest saved login is at index 0; a Links entry keeps the account name in its url
        // and the password in its body.
        Links saved = Prefs.getList(RuntimeEnvironment.getApplication(), "selectphone").get(0);
        assertEquals(name, saved.getUrl());
        assertEquals("secret1", saved.getBody());
    }

    @Test
    public void savedAccountDropDownDeletesOneAndFillsTheOther() throws Exception {
        String first = "first" + System.nanoTime();
        String second = "second" + System.nanoTime();
        server.addAccount(first, "secret1", "");
        server.addAccount(second, "secret2", "");
        // An expired token brings the login screen back for the next login.
        accountLogin(first, "secret1");
        Prefs.put(RuntimeEnvironment.getApplication(), "token_expire", 0L);
        accountLogin(second, "secret2");
        Prefs.put(RuntimeEnvironment.getApplication(), "token_expire", 0L);

        // The newest login is first: delete it from the drop-down.
        AuthorRuined login = loginScreen();
        // Opening the drop-down lists the saved accounts, newest first.
        ListView rows = accountRows(login);
        // Taps the delete button inside the first row, which holds the second account.
        rows.getChildAt(0).findViewById(ResourceLookup.getViewId(login, "account_delete")).performClick();

        List<Links> saved = Prefs.getList(login, "selectphone");
        assertEquals(1, saved.size());
        assertEquals(first, saved.get(0).getUrl());
        // After the delete, the remaining account's name is filled into the name field.
        assertEquals(first, text(login, "et_user_name"));

        // Both fields are cleared so that only the row click below can fill them again.
        type(login, "et_user_name", "");
        type(login, "et_user_psd", "");
        rows = accountRows(login);
        // The drop-down is rebuilt from the list that is left, so it now has one row.
        assertEquals(1, rows.getCount());
        // Clicking the only row fills in both the saved name and the saved password.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(first, text(login, "et_user_name"));
        assertEquals("secret1", text(login, "et_user_psd"));
    }

    @Test
    public void shortAccountIsRefusedWithoutRequest() {
        AuthorRuined login = loginScreen();
        click(login, "cb_login_protocol");
        // Requests before this index are not counted by the check at the end.
        int sent = server.getRequests().size();

        // Three characters, under the six-character minimum in the toast below.
        type(login, "et_user_name", "abc");
        type(login, "et_user_psd", "secret1");
        click(login, "tv_login");

        assertEquals("The account must have at least 6 characters.", ShadowToast.getTextOfLatestToast());
        // The short name is rejected on the device, so no login request was sent.
        assertEquals(0, requestsTo("sdk/login", sent));
    }

    /** Until the config has loaded, the user agreement asks to wait as the forgot-password link does. */
    @Test
    public void userAgreementBeforeTheConfigLoadedAsksToWait() {
        AuthorRuined login = loginScreen();
        // With no URL data the config counts as not yet loaded.
        DataStore.getInstance().setUrlData(null);

        click(login, "tv_service_protocol");

        // The toast text is looked up from the "device_not_active" string resource, so the check
        // holds in any locale.
        assertEquals(login.getString(ResourceLookup.getStringId(login, "device_not_active")), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerLogsTheNewAccountIn() throws Exception {
        String name = "new" + System.nanoTime();
        ResignedlyFobs register = registerScreen(name, "secret1", "secret1");

        click(register, "tv_register");
        JSONObject token = gameLogin();
        assertTrue(register.isFinishing());

        // An account registered from this screen is sent with channel 3; guest registrations in
        // assertGuestLogin use channel 4.
        assertEquals("3", server.lastParams("sdk/register").get("channel_id"));
        assertEquals(server.getUser(name).getString("token"), token.getString("token"));
        assertEquals(server.getUser(name).getString("id"), token.getString("user_id"));
        assertTrue(token.getBoolean("iNewUser"));
    }

    @Test
    public void mismatchedRegisterPasswordsAreRefusedWithoutRequest() {
        // The two password fields differ: "secret1" against "secret2".
        ResignedlyFobs register = registerScreen("new" + System.nanoTime(), "secret1", "secret2");
        int sent = server.getRequests().size();

        click(register, "tv_register");

        assertEquals("The two passwords do not match.", ShadowToast.getTextOfLatestToast());
        // The mismatch is caught on the device, so no register request follows the recorded index.
        assertEquals(0, requestsTo("sdk/register", sent));
    }

    /**
     * Logs in through the screen with the given name and password, checks that the login request
     * carried that name and that the screen finished, and returns the token object the game
     * received.
     */
    private JSONObject accountLogin(String name, String password) throws Exception {
        AuthorRuined login = loginScreen();
        click(login, "cb_login_protocol");
        type(login, "et_user_name", name);
        type(login, "et_user_psd", password);
        click(login, "tv_login");
        JSONObject token = gameLogin();
        assertEquals(name, server.lastParams("sdk/login").get("name"));
        assertTrue(login.isFinishing());
        return token;
    }

    /**
     * Opens the register screen from the login screen's register link, fills its three fields and
     * ticks its protocol box without submitting, so each caller decides when to tap tv_register.
     */
    private ResignedlyFobs registerScreen(String name, String password, String password2) {
        AuthorRuined login = loginScreen();
        click(login, "ll_register");
        ResignedlyFobs register = openScreen(ResignedlyFobs.class);
        type(register, "et_user_name", name);
        type(register, "et_user_psd", password);
        type(register, "et_user_psd2", password2);
        click(register, "cb_protocol");
        return register;
    }

    /**
     * Starts the app and waits until the config has loaded with slmodel 1 before playing
     * "__login", so the app sees the switch when the login request comes in.
     */
    private JSONObject silentLogin() throws Exception {
        GameHarness.start();
        GameHarness.waitUntil(() -> DataStore.getInstance().getUrlData() != null
                && DataStore.getInstance().getUrlData().getSlmodel() == 1);
        GameHarness.play("__login", "");
        return gameLogin();
    }

    /** A device id no test used before (the SDK reads it through Settings.System). */
    private static void newDevice() {
        // The nanoTime suffix gives each call its own id.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device" + System.nanoTime());
    }

    /** The guest account the server registered for this device (channel 4) is the one logged in. */
    private void assertGuestLogin(JSONObject token) throws Exception {
        String name = server.lastParams("sdk/register").get("name");
        assertEquals("4", server.lastParams("sdk/register").get("channel_id"));
        assertEquals(server.getUser(name).getString("token"), token.getString("token"));
        assertEquals(server.getUser(name).getString("id"), token.getString("user_id"));
    }

    /** A fresh start with nothing saved: the game's login call opens the login screen. */
    private AuthorRuined loginScreen() {
        GameHarness.start();
        GameHarness.play("__login", "");
        return openScreen(AuthorRuined.class);
    }

    /**
     * Pops the next activity intent that Robolectric recorded; null when nothing new was started.
     */
    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Checks that the next started intent names the wanted screen, then builds that screen from
     * the same intent so it receives the same extras; setup() runs it through create, start and
     * resume.
     */
    private <T extends Activity> T openScreen(Class<T> screen) {
        Intent intent = nextScreen();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The "token" object of the game's next "__login" message. */
    private static JSONObject gameLogin() throws Exception {
        // Waits for the app's next "__login" message to the game and parses its "token" member.
        return new JSONObject(GameHarness.awaitSent("__login")).getJSONObject("token");
    }

    /**
     * Counts requests to path from index from to the end of the log; a from equal to the log size
     * gives 0.
     */
    private int requestsTo(String path, int from) {
        int count = 0;
        List<SdkServer.Request> requests = server.getRequests();
        for (SdkServer.Request request : requests.subList(from, requests.size())) {
            if (request.path.equals(path)) {
                count++;
            }
        }
        return count;
    }

    /** Taps the drop-down button of the account field; returns the laid-out rows it shows. */
    private static ListView accountRows(AuthorRuined login) {
        click(login, "iv_login_name_list");
        // Runs the pending main-looper work so the popup is shown and its list has laid-out rows
        // for getChildAt to return.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(ResourceLookup.getViewId(login, "account_listview"));
    }
}
