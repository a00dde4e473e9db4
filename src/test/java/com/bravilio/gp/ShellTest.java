/*
 * Robolectric tests that drive the game shell through GameHarness. Each test starts MainActivity
 * against a local SdkServer and plays messages the game would send, such as "__login" or
 * "__onExit". It then checks the requests the server recorded, what the shell sent back to the
 * game, and the screens, dialogs and library calls that followed. The helpers activate and
 * loginAsGuest change the live sdk/getSs reply only for one start, then wait for a new sdk/active
 * request. Requests from earlier starts stay in the server's list, so tests count requests before
 * acting or look for requests that carry their own values.
 */
package com.bravilio.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Pair;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.common.lib.overwroughtabsurdimmpui.AuthorRuined;
import com.common.lib.overwroughtabsurdimmpui.JigglingTricks;
import com.common.lib.overwroughtabsurdimmpui.WingsDependence;
import com.common.lib.support.Md5Util;
import com.common.lib.support.ResourceLookup;
import com.common.lib.toxicorgansmmpbase.GameBaseCommonApi;
import com.common.lib.ui.ResetPasswordActivity;
import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sdkserver.SdkServer;

/** Activation, reports, exit, bridge, language, notices. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /**
     * The server and the game's recorded state persist from test to test, so GameHarness settles
     * the shell after each one.
     */
    @After
    public void settle() {
        GameHarness.settle();
    }

    @Test
    public void startSendsManifestAndDeviceInfoToGetSsAndActiveAndStoresTheConfig() throws Exception {
        SdkServer server = GameHarness.server();
        // A device forwards this moved key to Settings.Secure; Robolectric keeps System apart.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The value 7 for ball_switch lets the final wait tell this start's stored config apart
        // from one an earlier start left in DataStore.
        activate(server, new JSONObject().put("ball_switch", 7));

        // An earlier start's activation may still be under way: take this device's requests.
        GameHarness.waitUntil(() -> sent(server, "sdk/active", "device_id", "a1b2c3d4e5f60718") != null);
        // Both lookups match on the device id, so they return this start's requests, not those of
        // an earlier start still in the server's history.
        Map<String, String> ss = sent(server, "sdk/getSs", "device_id", "a1b2c3d4e5f60718");
        Map<String, String> active = sent(server, "sdk/active", "device_id", "a1b2c3d4e5f60718");
        // sdk/getSs and sdk/active must carry the same manifest and device fields: ids, both
        // versions, the package name and the orientation flag.
        for (Map<String, String> params : List.of(ss, active)) {
            assertEquals("1", params.get("pid"));
            assertEquals("316", params.get("gid"));
            assertEquals("1", params.get("platform_id"));
            assertEquals("1.0.0", params.get("sdk_verison"));
            assertEquals("10.0.0", params.get("version"));
            assertEquals("a1b2c3d4e5f60718", params.get("device_id"));
            assertEquals("com.bravilio.gp", params.get("app_id"));
            assertEquals("1", params.get("isPortait"));
        }
        // Only sdk/getSs asks for the Adjust event mapping. Only sdk/active carries the
        // advertising ids, one equal to what the Adjust library reports and one non-empty.
        assertEquals("1", ss.get("get_adjust_event"));
        assertEquals(Adjust.getAdid(), active.get("adid"));
        assertFalse(active.get("google_adid").isEmpty());
        // The config is stored after the reply arrives off the test thread, so the test polls
        // instead of asserting once.
        GameHarness.waitUntil(() -> DataStore.getInstance().getUrlData() != null
                && DataStore.getInstance().getUrlData().getBallSwitch() == 7);
    }

    @Test
    public void roleReportAndRoleUpdateReachTheServerAndAMessageMissingAFieldSendsNothing() throws Exception {
        SdkServer server = GameHarness.server();
        // Counts are taken after login, so only the four role messages below can raise them.
        JSONObject login = loginAsGuest(server, new JSONObject());
        int reports = count(server, "sdk/serverLogin");
        int updates = count(server, "sdk/updateGameUserInfo");

        // The first __onLogin lacks userId and the first __onUpdate lacks level. Each should be
        // dropped, so only the second of each pair makes a request.
        GameHarness.play("__onLogin", "{\"serverId\":\"s7\",\"name\":\"Hero\",\"level\":12}");
        GameHarness.play("__onLogin", "{\"serverId\":\"s7\",\"name\":\"Hero\",\"level\":12,\"userId\":\"r42\"}");
        GameHarness.play("__onUpdate", "{\"serverId\":\"s7\",\"name\":\"Hero\",\"userId\":\"r42\"}");
        GameHarness.play("__onUpdate", "{\"serverId\":\"s7\",\"name\":\"Hero\",\"level\":13,\"userId\":\"r42\"}");
        GameHarness.waitUntil(() -> count(server, "sdk/serverLogin") > reports
                && count(server, "sdk/updateGameUserInfo") > updates);

        // Exactly one more of each shows that the messages missing a field sent nothing.
        assertEquals(reports + 1, count(server, "sdk/serverLogin"));
        assertEquals(updates + 1, count(server, "sdk/updateGameUserInfo"));
        Map<String, String> report = server.lastParams("sdk/serverLogin");
        Map<String, String> update = server.lastParams("sdk/updateGameUserInfo");
        for (Map<String, String> params : List.of(report, update)) {
            assertEquals(login.getString("token"), params.get("token"));
            assertEquals(login.getString("user_id"), params.get("user_id"));
            assertEquals("s7", params.get("sid"));
            assertEquals("Hero", params.get("role_name"));
            assertEquals("r42", params.get("role_id"));
        }
        assertEquals("12", report.get("role_level"));
        // The sign is the MD5 of sid, role_id and role_name joined as a query string in that
        // order, followed by "||" and the sign key. role_level is not signed.
        assertEquals(Md5Util.md5("sid=s7&role_id=r42&role_name=Hero||YOUR_SERVER_SIGN_KEY".getBytes()),
                report.get("sign"));
        // The update carries the newer level 13, while the report kept 12.
        assertEquals("13", update.get("role_level"));
    }

    @Test
    public void firebaseAndAdjustEventsAreMappedThroughTheConfigAndReachTheirLibraries() throws Exception {
        SdkServer server = GameHarness.server();
        // The config maps the game's own event name level_up to a Firebase event name and to an
        // Adjust event token.
        activate(server, new JSONObject()
                .put("firebase_event", new JSONObject().put("level_up", "fb_level_up"))
                .put("adjust_event", new JSONObject().put("level_up", "adj7tok")));

        // Both messages carry only the game's name, and the shell translates it through the stored
        // maps.
        GameHarness.play("__onFirebase", "level_up");
        GameHarness.play("__onAdjust", "level_up");

        List<Pair<String, Bundle>> events = FirebaseAnalytics.getLoggedEvents();
        assertEquals("fb_level_up", events.get(events.size() - 1).first);
        // The Firebase event is logged with a frequency parameter of "1".
        assertEquals("1", events.get(events.size() - 1).second.getString("frequency"));
        assertEquals("adj7tok", Adjust.getTrackedEvents().get(Adjust.getTrackedEvents().size() - 1).getEventToken());
        // Submitting an Adjust event is also reported to sdk/getAndroidError, with the token as
        // error and adjust_event_submit as error_type. That request is asynchronous, hence the
        // wait.
        GameHarness.waitUntil(() -> sent(server, "sdk/getAndroidError", "error", "adj7tok") != null);
        assertEquals("adjust_event_submit", sent(server, "sdk/getAndroidError", "error", "adj7tok").get("error_type"));
    }

    @Test
    public void onExitShowsTheSdkExitDialogFinishesTheActivityAndEndsTheProcess() {
        MainActivity activity = GameHarness.start();
        // A one-element array, so the anonymous manager can write the status the test reads
        // afterwards.
        int[] exitStatus = {-1};
        // Java 17 still lets a test refuse System.exit, so the test JVM lives on.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status is recorded, then the throw stops System.exit and unwinds out of
                // GameHarness.play into the catch below.
                exitStatus[0] = status;
                throw new SecurityException("exit refused");
            }
        });
        try {
            GameHarness.play("__onExit", "");
            // Reached only if play returned without trying to exit.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
        } finally {
            // The manager is removed even on failure, so later tests do not run under it.
            System.setSecurityManager(null);
        }

        // Before exiting with status 0, the shell marked the game exited, finished the activity
        // and left the SDK exit dialog showing with its confirm button.
        assertEquals(0, exitStatus[0]);
        assertTrue(GameHarness.game().isGameExited());
        assertTrue(activity.isFinishing());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(exit.findViewById(ResourceLookup.getViewId(activity, "exit_confirm_btn")) != null);
    }

    @Test
    public void openUrlStartsABrowsableViewAndClipboardCopiesTheText() {
        MainActivity activity = GameHarness.start();

        GameHarness.play("__open_url", "https://news.example/event?id=3");
        GameHarness.play("__clipboard", "GIFT-2024");

        // Opening a URL starts an ACTION_VIEW intent for that exact URI with the BROWSABLE
        // category, which limits it to apps that accept web links.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://news.example/event?id=3"), view.getData());
        assertTrue(view.hasCategory(Intent.CATEGORY_BROWSABLE));
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("GIFT-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // With no app installed for the address, nothing opens and the shell goes on.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GameHarness.play("__open_url", "https://news.example/event?id=4");
        // Reaching this line also shows the shell caught the failed start instead of throwing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backKeyReachesTheGameAndALoginFailingAfterTheAccountSwitchSendsNoUser() throws Exception {
        SdkServer server = GameHarness.server();
        loginAsGuest(server, new JSONObject());
        // After login, DataStore holds the activity as its context, and that activity receives the
        // key events below.
        MainActivity activity = (MainActivity) DataStore.getInstance().getContext();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A back key-down is forwarded to the game as __onKeyback.
        assertTrue(sent("__onKeyback"));

        // The float ball opens the account centre; "switch account" logs out.
        JigglingTricks centre = Robolectric.buildActivity(JigglingTricks.class).setup().get();
        // The account centre is built directly, without the float ball, and its switch row is
        // clicked.
        centre.findViewById(ResourceLookup.getViewId(centre, "ll_switch_account")).performClick();
        GameHarness.awaitSent("__logout");
        // The new login fails as the SDK reports a lost network: the game is told no one is logged in.
        GameHarness.game().getSentToGame().clear();
        // The failure is injected through the stored login listener with code 0 and a
        // connection-error message.
        DataStore.getInstance().getAppLoginListener().onLoginFailed(0, "java.net.ConnectException");
        // The game receives "{}", an empty object with no user.
        assertEquals("{}", GameHarness.awaitSent("__login"));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // After the failed login, back still reaches the game, with an empty payload.
        assertEquals("", GameHarness.awaitSent("__onKeyback"));
    }

    @Test
    public void switchedLanguageIsUsedByTheScreensAndSentWithEveryRequest() throws Exception {
        SdkServer server = GameHarness.server();
        MainActivity activity = activate(server, new JSONObject());
        // __login starts the login screen, which is built from the intent the activity started.
        GameHarness.play("__login", "");
        AuthorRuined login = Robolectric.buildActivity(AuthorRuined.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // A broadcast of that action without the message leaves the screen as it is.
        activity.sendBroadcast(new Intent("com.example.action"));
        // Idling the main looper delivers the broadcast before the language switch.
        shadowOf(Looper.getMainLooper()).idle();

        new GameBaseCommonApi().immplanguageSwitch(activity, "zh_TW");
        // A second idle lets the switch reach the already open login screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Locale.TRADITIONAL_CHINESE, login.getResources().getConfiguration().locale);

        // Any request now carries the language. A Firebase event named language_check produces an
        // sdk/getAndroidError request with that name as error, which is easy to find.
        GameHarness.play("__onFirebase", "language_check");
        GameHarness.waitUntil(() -> sent(server, "sdk/getAndroidError", "error", "language_check") != null);
        assertEquals("zh_TW", sent(server, "sdk/getAndroidError", "error", "language_check").get("language"));
    }

    @Test
    public void loginAskedForTheNoticeOpensTheNoticePageWithTokenAndLanguageAndItCloses() throws Exception {
        SdkServer server = GameHarness.server();
        String notice = server.address() + "notice";
        // Without is_show_notice and auth_update_password a login opens neither screen.
        loginAsGuest(server, new JSONObject().put("sdk_notice", notice));
        // Every screen the first login started is drained. None may be the notice page or the
        // password-reset screen.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(List.of(WingsDependence.class.getName(), ResetPasswordActivity.class.getName())
                    .contains(started.getComponent().getClassName()));
        }

        // With is_show_notice set to 1, the same login opens the notice page first.
        JSONObject login = loginAsGuest(server, new JSONObject().put("sdk_notice", notice).put("is_show_notice", 1));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WingsDependence.class.getName(), started.getComponent().getClassName());
        WingsDependence screen = Robolectric.buildActivity(WingsDependence.class, started).setup().get();
        WebView web = (WebView) screen.findViewById(ResourceLookup.getViewId(screen, "announcemt_webview"));
        String url = shadowOf(web).getLastLoadedUrl();
        // The notice URL must be the configured address plus the login token, the default language
        // en_US, the package name and a time parameter.
        String expected = notice + "?token=" + login.getString("token") + "&language=en_US&app_id=com.bravilio.gp&time=";
        // The time must be 13 digits, the length of current epoch milliseconds.
        assertTrue(url, url.startsWith(expected) && url.substring(expected.length()).matches("\\d{13}"));

        // The close button finishes the notice screen.
        screen.findViewById(ResourceLookup.getViewId(screen, "announcemt_clone")).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * The count covers the server's whole history, including other tests' requests, so callers
     * compare before and after values.
     */
    private static int count(SdkServer server, String path) {
        int n = 0;
        for (SdkServer.Request request : server.getRequests()) {
            if (request.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /**
     * True if the game was ever sent a message with this name since the list was last cleared.
     */
    private static boolean sent(String name) {
        for (Pair<String, String> call : GameHarness.game().getSentToGame()) {
            if (call.first.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the shell with these sdk/getSs values (restored afterwards) and waits until
     * activation has stored the config and sent sdk/active.
     */
    private static MainActivity activate(SdkServer server, JSONObject ssChanges) throws Exception {
        // ss is the object the server replies with, so changing it changes the next sdk/getSs
        // reply. old is a deep copy made by a string round trip.
        JSONObject ss = server.getConfig("sdk/getSs");
        JSONObject old = new JSONObject(ss.toString());
        // The count is taken before starting, so the wait needs a new sdk/active request and not
        // one left by an earlier start.
        int before = count(server, "sdk/active");
        for (Iterator<String> keys = ssChanges.keys(); keys.hasNext(); ) {
            String key = keys.next();
            ss.put(key, ssChanges.get(key));
        }
        try {
            MainActivity activity = GameHarness.start();
            GameHarness.waitUntil(() -> count(server, "sdk/active") > before);
            return activity;
        } finally {
            // Keys absent before make old.opt return null. JSONObject.put with a null value
            // removes the key, so added keys vanish and changed ones get their old values back.
            for (Iterator<String> keys = ssChanges.keys(); keys.hasNext(); ) {
                String key = keys.next();
                ss.put(key, old.opt(key));
            }
        }
    }

    /** Starts the shell and logs in as a guest (silent login, slmodel 1); returns the game's token object. */
    private static JSONObject loginAsGuest(SdkServer server, JSONObject ssChanges) throws Exception {
        // slmodel 1 is written into the caller's object itself, so it is also part of what gets
        // restored.
        activate(server, ssChanges.put("slmodel", 1));
        GameHarness.play("__login", "");
        // awaitSent gives the latest __login payload. Polling until it has user_id skips earlier
        // payloads without a user, such as "{}".
        GameHarness.waitUntil(() -> GameHarness.awaitSent("__login").contains("user_id"));
        return new JSONObject(GameHarness.awaitSent("__login")).getJSONObject("token");
    }

    /** The params of the last request to this path whose key has this value, or null. */
    private static Map<String, String> sent(SdkServer server, String path, String key, String value) {
        // The loop keeps overwriting, so the last match wins. value.equals also rejects requests
        // where the key is missing.
        Map<String, String> found = null;
        for (SdkServer.Request request : server.getRequests()) {
            if (request.path.equals(path) && value.equals(request.params.get(key))) {
                found = request.params;
            }
        }
        return found;
    }
}
