/*
 * Robolectric tests for Google and Facebook sign-in from the login screen, sign-in failures,
 * switching account, and the account centre opened by tapping the float ball. A typical test
 * starts MainActivity through GameHarness, plays "__login" and builds the AuthorRuined login
 * screen from the intent it started. It then ticks the protocol box, clicks a button, and uses
 * answer to return the result of the sign-in activity that screen started. Before that,
 * GoogleSignIn or AccessToken is preset to the account the flow should get. Assertions read the
 * SdkServer's recorded requests and the messages sent to the game, and signOut clears the library
 * state and the tokensignin reply after every test.
 */
package com.bravilio.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bravilio.gp.GameHarness.view;
import static com.bravilio.gp.GameHarness.click;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.common.lib.centuryeachpwidget.HideFloatMenuView;
import com.common.lib.centuryeachpwidget.SmallFloatView;
import com.common.lib.overwroughtabsurdimmpui.AuthorRuined;
import com.common.lib.overwroughtabsurdimmpui.EnigmaticNotes;
import com.common.lib.overwroughtabsurdimmpui.JigglingTricks;
import com.common.lib.support.Prefs;
import com.common.lib.support.ResourceLookup;
import com.common.lib.web.WebActivity;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import sdkserver.SdkServer;

/** Google / Facebook login, switch account, and the account centre the float ball opens. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAndAccountCentreTest {

    private final SdkServer server = GameHarness.server();
    /**
     * JUnit creates a new instance per test, so each test gets its own id. Its tokens and account
     * names then differ from those other tests left on the shared server.
     */
    private final String id = UUID.randomUUID().toString();
    /**
     * Set by loginScreen. ball, menu, window and accountCentre read it, so they only work after a
     * login screen was opened.
     */
    private MainActivity main;

    @After
    public void signOut() {
        GameHarness.settle();
        GoogleSignIn.setSignedInAccount(null);
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        // Puts back a 200 reply with a null body in place of the empty one
        // anEmptySignInReplyShowsTheNetworkErrorOnTheLoginScreen sets.
        server.setReply("sdk/tokensignin", 200, null);
    }

    @Test
    public void googleLoginFromTheLoginScreenLogsTheGameIn() throws Exception {
        JSONObject login = googleLogin();

        Map<String, String> sent = server.lastParams("sdk/tokensignin");
        // Google sends the account's id token with channel_id 1 and the email. The Facebook test
        // below expects channel_id 2.
        assertEquals("gid-" + id, sent.get("id_token"));
        assertEquals("1", sent.get("channel_id"));
        assertEquals("g@example.com", sent.get("email"));
        assertTrue(login.getBoolean("iNewUser"));
        assertFalse(login.getString("token").isEmpty());
    }

    /** The saved-account list's first entry lends its id, not its password, to a new Google account. */
    @Test
    public void googleLoginAfterAnAccountLoginSendsTheSavedAccountsIdNotItsPassword() throws Exception {
        // "pw" plus the first 8 characters of the random id gives each run its own account name.
        String name = "pw" + id.substring(0, 8);
        server.addAccount(name, "secret1", "");
        Activity login = loginScreen();
        click(login, "cb_login_protocol");
        GameHarness.type(login, "et_user_name", name);
        GameHarness.type(login, "et_user_psd", "secret1");
        click(login, "tv_login");
        // Waits until the password login has reached the game, so the saved-account list has an
        // entry.
        GameHarness.awaitSent("__login");
        // An expired token brings the login screen back.
        Prefs.put(login, "token_expire", 0L);

        googleLogin();

        // The password field of the Google request carries the saved account's server id, not
        // "secret1".
        assertEquals(server.getUser(name).getString("id"), server.lastParams("sdk/tokensignin").get("password"));
    }

    @Test
    public void facebookLoginFromTheLoginScreenLogsTheGameIn() throws Exception {
        // The access token and profile are preset, so the Facebook flow returns this user when
        // answer reports success.
        AccessToken.setCurrentAccessToken(new AccessToken("fbt-" + id, "fbu-" + id));
        Profile.setCurrentProfile(new Profile("F User"));
        Activity login = loginScreen();
        click(login, "cb_login_protocol");
        click(login, "facebook_login");
        answer(login, Activity.RESULT_OK);

        JSONObject sentToGame = new JSONObject(GameHarness.awaitSent("__login")).getJSONObject("token");
        Map<String, String> sent = server.lastParams("sdk/tokensignin");
        assertEquals("fbt-" + id, sent.get("id_token"));
        assertEquals("2", sent.get("channel_id"));
        // user_info is a JSON object holding only the Facebook user id.
        assertEquals(new JSONObject().put("id", "fbu-" + id).toString(), sent.get("user_info"));
        assertTrue(sentToGame.getBoolean("iNewUser"));
    }

    @Test
    public void anEmptySignInReplyShowsTheNetworkErrorOnTheLoginScreen() {
        // A 200 reply with an empty body counts as a network error, not a login.
        server.setReply("sdk/tokensignin", 200, "");
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount(id, "gid-" + id, "g@example.com", "G User", "G"));
        AccessToken.setCurrentAccessToken(new AccessToken("fbt-" + id, "fbu-" + id));
        for (String button : new String[]{"google_login", "facebook_login"}) {
            // Toasts are reset on each pass, so the second button cannot pass on the first
            // button's message.
            ShadowToast.reset();
            Activity login = loginScreen();
            click(login, "cb_login_protocol");
            click(login, button);
            answer(login, Activity.RESULT_OK);
            // The loading dialog closes half a second after the reply, then the message shows.
            GameHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertTrue(ShadowToast.showedToast("Network error, please try again."));
            // Neither button sent the game anything.
            assertTrue(GameHarness.game().getSentToGame().isEmpty());
        }
    }

    @Test
    public void googleLoginWithoutAnAccountFailsOnTheLoginScreen() {
        Activity login = loginScreen();
        // Requests already recorded are skipped, so assertNotSignedIn only checks those made from
        // here on.
        int from = server.getRequests().size();
        click(login, "cb_login_protocol");
        click(login, "google_login");
        // A cancelled result with no preset account ends the Google flow with the
        // google_service_null message.
        answer(login, Activity.RESULT_CANCELED);

        assertEquals(login.getString(ResourceLookup.getStringId(login, "google_service_null")), ShadowToast.getTextOfLatestToast());
        assertNotSignedIn(login, from);
    }

    @Test
    public void facebookLoginWithoutAnAccountFailsOnTheLoginScreen() {
        Activity login = loginScreen();
        int from = server.getRequests().size();
        click(login, "cb_login_protocol");
        click(login, "facebook_login");
        answer(login, Activity.RESULT_CANCELED);

        // A cancelled Facebook sign-in shows account_login_cancel instead.
        assertEquals(login.getString(ResourceLookup.getStringId(login, "account_login_cancel")), ShadowToast.getTextOfLatestToast());
        assertNotSignedIn(login, from);
    }

    @Test
    public void switchAccountFromTheFloatBallLogsOutAndShowsTheLoginScreen() throws Exception {
        String token = googleLogin().getString("token");
        Activity centre = accountCentre();

        click(centre, "ll_switch_account");

        // The __logout payload carries the token the Google login gave the game.
        assertEquals(token, new JSONObject(GameHarness.awaitSent("__logout")).getJSONObject("token").getString("token"));
        // The server's sdk/logout request is asynchronous, so the test waits for one carrying that
        // token.
        GameHarness.waitUntil(() -> sentWith("sdk/logout", token));
        // Switching removes the ball, finishes the centre and starts the login screen from the
        // main activity.
        assertNull(ball());
        assertTrue(centre.isFinishing());
        assertEquals(AuthorRuined.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountCentreShowsTheBindStateAndBindsGoogleAndFacebookToAGuest() {
        Activity login = loginScreen();
        click(login, "cb_login_protocol");
        // visitor_login makes a guest account, whose rows start unbound.
        click(login, "visitor_login");
        GameHarness.awaitSent("__login");
        Activity centre = accountCentre();
        awaitRow(centre, "tv_google_bind", "Gotobind");

        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount(id, "gid-" + id, "g@example.com", "G User", "G"));
        click(centre, "tv_google_bind");
        answer(centre, Activity.RESULT_OK);
        // Binding finishes the centre, so it is reopened to fetch the new bind state from the
        // server.
        GameHarness.waitUntil(centre::isFinishing);
        centre = accountCentre();
        AccessToken.setCurrentAccessToken(new AccessToken("fbt-" + id, "fbu-" + id));
        click(centre, "tv_facebook_bind");
        answer(centre, Activity.RESULT_OK);
        GameHarness.waitUntil(centre::isFinishing);

        centre = accountCentre();
        awaitRow(centre, "tv_google_bind", "already_bind");
        awaitRow(centre, "tv_facebook_bind", "already_bind");
    }

    @Test
    public void accountCentreBindsAPlatformAccount() {
        googleLogin();
        Activity centre = accountCentre();
        awaitRow(centre, "tv_platform_bind", "Change_account_link");

        click(centre, "tv_platform_bind");
        // The platform row starts EnigmaticNotes, which is built from that intent and given a new
        // name and password.
        Activity bind = Robolectric.buildActivity(EnigmaticNotes.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        ((EditText) view(bind, "et_user_name")).setText("pt" + id.substring(0, 8));
        ((EditText) view(bind, "et_user_psd")).setText("secret1");
        click(bind, "tv_bind_platform");
        // A successful bind finishes both the bind screen and the centre.
        GameHarness.waitUntil(() -> bind.isFinishing() && centre.isFinishing());

        awaitRow(accountCentre(), "tv_platform_bind", "already_bind");
    }

    @Test
    public void floatBallDocksWithItsHideMenuWhoseCloseRemovesBoth() {
        googleLogin();
        GameHarness.waitUntil(() -> ball() != null && menu() != null);
        // Docked on the left (no drag moved it): half of the ball outside, the menu beside the rest.
        int half = ball().getWidth() / 2;
        assertEquals(-half, ((WindowManager.LayoutParams) ball().getLayoutParams()).x);
        assertEquals(half, ((WindowManager.LayoutParams) menu().getLayoutParams()).x);

        // The close icon lives in the menu window and removes both windows.
        menu().findViewById(ResourceLookup.getViewId(main, "sy_hide_float_iv")).performClick();

        assertNull(menu());
        assertNull(ball());
    }

    @Test
    public void customerServiceAndPrivacyOpenTheConfiguredPagesInTheWebScreen() throws Exception {
        // The live sdk/getSs config gets support and privacy addresses. The finally block removes
        // them again for later tests.
        JSONObject config = server.getConfig("sdk/getSs");
        config.put("support", "http://127.0.0.1/support?game=316").put("privacy", "http://127.0.0.1/privacy");
        try {
            String token = googleLogin().getString("token");
            Activity centre = accountCentre();
            // The centre is used only after its bind-state request for this token went out, so its
            // rows are loaded.
            GameHarness.waitUntil(() -> sentWith("sdk/getBindState", token));

            click(centre, "ll_custom_service");
            // The support address already has a query, so the token is appended with "&". The
            // privacy page gets no token.
            assertEquals("http://127.0.0.1/support?game=316&token=" + token, webPage(centre));
            click(centre, "tv_privace_protocol");
            assertEquals("http://127.0.0.1/privacy", webPage(centre));
        } finally {
            config.remove("support");
            config.remove("privacy");
        }
    }

    /** No sign-in reached the server or the game, and the login screen stays. */
    private void assertNotSignedIn(Activity login, int from) {
        List<SdkServer.Request> requests = server.getRequests();
        // Only requests recorded after from are checked, so sign-ins from other tests do not
        // count.
        for (SdkServer.Request request : requests.subList(from, requests.size())) {
            assertFalse(request.path.equals("sdk/tokensignin"));
        }
        assertTrue(GameHarness.game().getSentToGame().isEmpty());
        assertFalse(login.isFinishing());
    }

    /** Logs in with a Google account through the login screen; returns what the game got. */
    private JSONObject googleLogin() {
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount(id, "gid-" + id, "g@example.com", "G User", "G"));
        Activity login = loginScreen();
        click(login, "cb_login_protocol");
        click(login, "google_login");
        answer(login, Activity.RESULT_OK);
        // The checked JSONException is turned into an AssertionError, so callers need no throws
        // clause.
        try {
            return new JSONObject(GameHarness.awaitSent("__login")).getJSONObject("token");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the shell, plays the game's "__login" and opens the login screen it asks for. */
    private Activity loginScreen() {
        main = GameHarness.start();
        GameHarness.play("__login", "");
        Intent intent = shadowOf(main).getNextStartedActivity();
        // __login must have started the login screen and no other activity.
        assertEquals(AuthorRuined.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AuthorRuined.class, intent).setup().get();
    }

    /** Taps the float ball once it shows and opens the account centre it starts. */
    private Activity accountCentre() {
        GameHarness.waitUntil(() -> ball() != null);
        View ball = ball();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap with no drag, which starts the
        // account centre.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(JigglingTricks.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(JigglingTricks.class, intent).setup().get();
    }

    private View ball() {
        return window(SmallFloatView.class);
    }

    private View menu() {
        return window(HideFloatMenuView.class);
    }

    private View window(Class<? extends View> type) {
        WindowManager windowManager = (WindowManager) main.getSystemService(Context.WINDOW_SERVICE);
        // The views Robolectric's window manager currently holds, in the order it keeps them.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            // An earlier start's ball may still be there (nothing closes it on destroy).
            if (type.isInstance(view) && view.getContext() == main) {
                return view;
            }
        }
        return null;
    }

    /** Gives the sign-in screen the activity started for its result. */
    private static void answer(Activity activity, int resultCode) {
        // The started-for-result intent comes back with this code and an empty data Intent.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, resultCode, new Intent());
        GameHarness.waitUntil(() -> true);
    }

    /** Opens the web screen the activity started; returns the page it loaded. */
    private static String webPage(Activity activity) {
        Activity web = Robolectric.buildActivity(WebActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        return shadowOf((WebView) view(web, "web_webview")).getLastLoadedUrl();
    }

    /** Waits until a bind row shows 【the string】 (the bind state arrives from the server). */
    private static void awaitRow(Activity centre, String row, String string) {
        // Bind rows show the localized string wrapped in 【 】, so the expected text is built the
        // same way.
        String shown = "【" + centre.getString(ResourceLookup.getStringId(centre, string)) + "】";
        GameHarness.waitUntil(() -> shown.equals(((TextView) view(centre, row)).getText().toString()));
    }

    /** Whether the last request to this path carried this token. */
    private boolean sentWith(String path, String token) {
        Map<String, String> params = server.lastParams(path);
        // Returns false while no request to the path exists yet.
        return params != null && token.equals(params.get("token"));
    }
}
