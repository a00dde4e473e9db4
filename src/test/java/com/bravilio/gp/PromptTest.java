/*
 * Tests the chain of prompt screens the app opens after a silent guest login, and the helpers that
 * request each prompt. config() swaps a server config and keeps the first original per path, and
 * tearDown puts those back. The DialogState flags are cleared both before and after each test
 * because they persist across tests. anyStarted moves the intents Robolectric recorded into the
 * started queue, oldest first, and next() takes one, checks its class and brings that screen up.
 * The sdk/getSs "pop_sort" map decides the order in which the prompts show.
 */
package com.bravilio.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bravilio.gp.GameHarness.click;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;

import com.common.lib.centuryeachpwidget.GiftFloatView;
import com.common.lib.overwroughtabsurdimmpui.BreedingRepetition;
import com.common.lib.overwroughtabsurdimmpui.ForgetfulGuns;
import com.common.lib.overwroughtabsurdimmpui.SandInflicted;
import com.common.lib.support.BindEmailHelper;
import com.common.lib.support.BindMobileHelper;
import com.common.lib.support.CommentHelper;
import com.common.lib.support.Prefs;
import com.common.lib.support.RecoveryChecker;
import com.common.lib.support.RecoveryHelper;
import com.common.lib.support.ResourceLookup;
import com.common.lib.ui.CommentDialog;
import com.common.lib.ui.GameCopyContentActivity;
import com.common.lib.ui.GiftBagActivity;
import com.common.lib.ui.GuideActivity;
import com.common.lib.uneasyindifferencepconfig.DialogState;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PromptTest {
    private SdkServer server;
    /**
     * The config each path had before this test changed it, possibly null, keyed by path.
     */
    private final Map<String, JSONObject> saved = new HashMap<>();
    /**
     * Started intents not yet taken by a test, oldest at the head.
     */
    private final Deque<Intent> started = new ArrayDeque<>();

    @Before
    public void setUp() throws Exception {
        // A copy of the getSs config with slmodel 1 replaces the live one just below, so changes
        // tests make to it are undone by tearDown.
        server = GameHarness.server();
        closeAll();
        // Silent guest login, the quickest real login.
        config("sdk/getSs", new JSONObject(server.getConfig("sdk/getSs").toString()).put("slmodel", 1));
    }

    @After
    public void tearDown() {
        GameHarness.settle();
        // Each path changed through config() gets back the config it first had.
        for (Map.Entry<String, JSONObject> entry : saved.entrySet()) {
            server.setConfig(entry.getKey(), entry.getValue());
        }
        // Turns the app-update prompt back off for later tests.
        server.setAppUpdate(null);
        closeAll();
    }

    /** No prompt counts as open (the flags live as long as the process). */
    private static void closeAll() {
        DialogState flags = DialogState.getInstance();
        flags.setUpdataOpen(false);
        flags.setCommentOpen(false);
        flags.setBingphoneOpen(false);
        flags.setBindEmailOpen(false);
        flags.setRefundOpen(false);
    }

    private void config(String path, JSONObject data) {
        // Only the first original is kept, so a second config() for the same path in one test does
        // not record a test value as the original.
        if (!saved.containsKey(path)) {
            saved.put(path, server.getConfig(path));
        }
        server.setConfig(path, data);
    }

    /**
     * Starts the game, logs in and returns the token string the game received.
     */
    private static String login() throws Exception {
        GameHarness.start();
        GameHarness.play("__login", "");
        return new JSONObject(GameHarness.awaitSent("__login")).getJSONObject("token").getString("token");
    }

    /** The app's started intents, oldest first (Robolectric hands out the newest first). */
    private boolean anyStarted() {
        // If the app started A and then B, Robolectric returns B first; pushing each onto the
        // front gives [A, B], which is added after any intents already waiting.
        Deque<Intent> newer = new ArrayDeque<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            newer.push(intent);
        }
        started.addAll(newer);
        return !started.isEmpty();
    }

    private Intent nextStarted() {
        // Takes the oldest waiting intent once at least one has been started.
        GameHarness.waitUntil(this::anyStarted);
        return started.poll();
    }

    /**
     * Waits for the next screen the app starts, checks it is this one, brings it up and lets two
     * seconds pass, as a user reading it would.
     */
    private <T extends Activity> ActivityController<T> next(Class<T> screen) {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() runs the screen through create, start and resume before the two seconds pass.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller;
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void promptsShowInPopSortOrderEachOnceHandingOnWhenClosed() throws Exception {
        JSONObject ss = server.getConfig("sdk/getSs");
        // Sets the order in which the prompts show.
        ss.put("pop_sort", new JSONObject("{\"package\":1,\"comment\":2,\"mobile\":3,\"email\":4}"));
        // A non-forced update prompt, which the first screen below shows.
        server.setAppUpdate(new JSONObject("{\"update_app_show\":1,\"update_app_force\":\"0\",\"update_app_url\":\"http://127.0.0.1/apk\"}"));
        config("sdk/androidComment", new JSONObject("{\"is_show\":\"1\",\"pop_times\":\"1\",\"clear\":\"0\",\"is_new_user\":\"0\","
                + "\"force\":0,\"copy_switch\":1,\"url\":\"http://127.0.0.1/store\",\"tips\":\"Five stars!\",\"star_heigh_grade_code\":\"Great game\"}"));
        config("sdk/getBindMobilePopupConf", new JSONObject("{\"state\":1,\"clear\":1,\"times\":1,\"is_force\":0}"));
        config("sdk/getBindEmailPopupConf", new JSONObject("{\"state\":1,\"is_force\":0,\"clear\":1,\"times\":1,\"pop_position\":1,\"lg_num\":0}"));
        config("sdk/rPCg", new JSONObject("{\"is_show\":1,\"lg_pop_ss\":1,\"title\":\"Refund\",\"content\":\"Refunds are noted\"}"));
        String token = login();

        // GuideActivity shows first, and ForgetfulGuns opens before the guide is closed.
        GuideActivity guide = next(GuideActivity.class).get();
        ForgetfulGuns refund = next(ForgetfulGuns.class).get();
        click(refund, "refund_close_btn");
        assertTrue(refund.isFinishing());

        // Closing the guide passes to the next prompt in pop_sort order.
        click(guide, "guide_closeimage");
        CommentDialog comment = next(CommentDialog.class).get();
        GridView stars = (GridView) comment.findViewById(ResourceLookup.getViewId(comment, "comment_gridview"));
        // Position 4 is the fifth star.
        stars.performItemClick(null, 4, 4);
        // With five stars the bottom tap opens the copy screen.
        click(comment, "comment_bottom_imageview");

        ActivityController<GameCopyContentActivity> copyScreen = next(GameCopyContentActivity.class);
        // The first tap opens the store link and copies "tips".
        click(copyScreen.get(), "comment_bottom_imageview");
        assertEquals(Uri.parse("http://127.0.0.1/store"), nextStarted().getData());
        assertEquals("Five stars!", clipboard());
        // After leaving the screen and coming back, the next tap copies star_heigh_grade_code
        // instead.
        copyScreen.pause().stop().restart().start().resume();
        click(copyScreen.get(), "comment_bottom_imageview");
        assertEquals("Great game", clipboard());

        // The remaining two prompts follow in pop_sort order, each closed by its own button.
        click(next(BreedingRepetition.class).get(), "view_save_start_game");
        click(next(SandInflicted.class).get(), "iv_login_back_rl");

        // The chain ends: nothing more shows, and every popup asked for the user's own token.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Half a second of real time lets background replies arrive and start anything still
        // pending.
        long end = System.currentTimeMillis() + 500;
        GameHarness.waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(anyStarted());
        for (String path : new String[]{"sdk/rPCg", "sdk/androidComment", "sdk/getBindMobilePopupConf", "sdk/getBindEmailPopupConf"}) {
            // The path is the assertion message, so a failure names the popup whose request
            // carried a different token.
            assertEquals(path, token, server.lastParams(path).get("token"));
        }
    }

    @Test
    public void aPromptWhoseCountTheServerClearsStopsOnceShownPastItsTimes() throws Exception {
        // The counts are 0 with clear set to 1, so each prompt may show once more and then stops.
        config("sdk/getBindMobilePopupConf", new JSONObject("{\"state\":1,\"clear\":1,\"times\":0,\"is_force\":0}"));
        config("sdk/androidComment", new JSONObject("{\"is_show\":\"1\",\"pop_times\":\"0\",\"clear\":\"1\",\"is_new_user\":\"0\"}"));
        config("sdk/getBindEmailPopupConf", null);
        MainActivity game = GameHarness.start();
        GameHarness.play("__login", "");
        String token = new JSONObject(GameHarness.awaitSent("__login")).getJSONObject("token").getString("token");
        // A popup the server has switched off (code 0) shows nothing.
        BindEmailHelper.requestBindEmailPopup(game, token);
        GameHarness.settle();
        assertFalse(anyStarted());

        // The user chose "no reminder" more than a day ago.
        String userId = DataStore.getInstance().getUserInfo().getUserId();
        Prefs.put(game, userId + "game", userId);
        // The bind-email popup is switched on again for the loop below.
        config("sdk/getBindEmailPopupConf", new JSONObject("{\"state\":1,\"is_force\":0,\"clear\":1,\"times\":0,\"pop_position\":1,\"lg_num\":0}"));
        // Keeps the insertion order, so the prompts are checked one after another.
        Map<Class<?>, Runnable> prompts = new LinkedHashMap<>();
        prompts.put(BreedingRepetition.class, () -> BindMobileHelper.requestBindMobilePopup(token, game));
        prompts.put(CommentDialog.class, () -> CommentHelper.fetchComment(game, token));
        prompts.put(SandInflicted.class, () -> BindEmailHelper.requestBindEmailPopup(game, token));
        for (Map.Entry<Class<?>, Runnable> prompt : prompts.entrySet()) {
            // The first request opens the prompt's screen.
            prompt.getValue().run();
            assertEquals(prompt.getKey().getName(), nextStarted().getComponent().getClassName());
            int sent = server.getRequests().size();
            // The second request still reaches the server, as the wait shows, but opens no screen.
            prompt.getValue().run();
            GameHarness.waitUntil(() -> server.getRequests().size() > sent);
            GameHarness.settle();
            assertFalse(prompt.getKey().getName(), anyStarted());
        }
    }

    @Test
    public void aPromptReplyWithoutItsDataShowsNothing() throws Exception {
        String token = login();
        // The context the DataStore holds after login is the game screen.
        MainActivity game = (MainActivity) DataStore.getInstance().getContext();
        String[] paths = {"sdk/rPCg", "sdk/androidComment", "sdk/getBindMobilePopupConf"};
        for (String path : paths) {
            // Each reply succeeds but has no data member.
            server.setReply(path, 200, "{\"code\":1,\"msg\":\"ok\"}");
        }
        try {
            int sent = server.getRequests().size();
            CommentHelper.fetchComment(game, token);
            BindMobileHelper.requestBindMobilePopup(token, game);
            RecoveryChecker.sendRecovery(game, token, token);
            RecoveryHelper.requestRecovery(game, DataStore.getInstance().getUserInfo().getUserId());
            // The four calls send at least four requests; the test waits for all of them before
            // checking.
            GameHarness.waitUntil(() -> server.getRequests().size() >= sent + 4);
            GameHarness.settle();
            assertFalse(anyStarted());
        } finally {
            // Removes the overrides even when an assertion fails.
            for (String path : paths) {
                server.setReply(path, 200, null);
            }
        }
    }

    @Test
    public void theStepAfterASecondPlacedBindPhoneReminderIsTheOnePopSortNames() throws Exception {
        // In this order comment comes first, then mobile, then package.
        server.getConfig("sdk/getSs").put("pop_sort", new JSONObject("{\"comment\":1,\"mobile\":2,\"package\":3,\"email\":4}"));
        server.setAppUpdate(new JSONObject("{\"update_app_show\":1,\"update_app_force\":\"0\",\"update_app_url\":\"http://127.0.0.1/apk\"}"));
        config("sdk/getBindMobilePopupConf", new JSONObject("{\"state\":1,\"clear\":1,\"times\":1,\"is_force\":0}"));
        login();

        // After the bind-phone reminder closes, the next screen is GuideActivity, as "package"
        // comes third in pop_sort.
        click(next(BreedingRepetition.class).get(), "view_save_start_game");
        next(GuideActivity.class);
    }

    @Test
    public void giftBallTapOpensTheGiftBagWhoseCodeIsCopiedAndClaimed() throws Exception {
        // The gift config sets the link, the code to copy, the toast text and where the floating
        // ball sits.
        config("sdk/iosComment", new JSONObject("{\"is_show\":\"1\",\"pop_times\":\"1\",\"clear\":\"1\",\"after_hide\":\"30\","
                + "\"url\":\"http://127.0.0.1/gift\",\"code\":\"GIFT-7\",\"tips\":\"Code copied\",\"icon_x\":\"0.1\",\"icon_y\":\"0.2\"}"));
        // Registers a browser activity for the gift URL so that opening the link resolves to a
        // target.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/gift")), browser);
        String token = login();

        // Gives access to the views the app adds directly to the window manager.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        GameHarness.waitUntil(() -> ball(windows) != null);
        View ball = ball(windows);
        // A down and an up at the same point make a tap on the ball.
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));

        ActivityController<GiftBagActivity> gift = next(GiftBagActivity.class);
        // Leaving the app and coming back before the link was opened keeps the tap on the link.
        gift.pause().stop().restart().start().resume();
        click(gift.get(), "leave_for_imagebtn");
        Intent chooser = nextStarted();
        // The chooser holds the view intent for the gift link in EXTRA_INTENT.
        assertEquals(Uri.parse("http://127.0.0.1/gift"), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
        gift.pause().stop().restart().start().resume();
        // Returning after the link was opened makes the next tap copy the code and show its tip.
        click(gift.get(), "leave_for_imagebtn");
        assertEquals("GIFT-7", clipboard());
        assertEquals("Code copied", ShadowToast.getTextOfLatestToast());

        // Claiming finishes the screen; the claim request carries the login token and the ball is
        // removed.
        GameHarness.waitUntil(() -> gift.get().isFinishing());
        assertEquals(token, server.lastParams("sdk/getCommentGiftAct").get("token"));
        assertNull(ball(windows));

        // The next start's ball sits on the new game screen's window, not on the ended one's.
        login();
        GameHarness.waitUntil(() -> ball(windows) != null);
        Activity game = (Activity) DataStore.getInstance().getContext();
        // The ball's layout token equals the window token of the game screen from the latest
        // start.
        assertEquals(game.getWindow().getDecorView().getWindowToken(), ((WindowManager.LayoutParams) ball(windows).getLayoutParams()).token);
    }

    /** Without comment data the bottom tap of either comment screen opens nothing and leaves it open. */
    @Test
    public void commentScreensWithoutCommentDataStayOpenOnTheBottomTap() throws Exception {
        login();
        // Clears the comment data that login fetched.
        DataStore.getInstance().setAndroidCommentBean(null);
        CommentDialog comment = Robolectric.buildActivity(CommentDialog.class).setup().get();
        ((GridView) comment.findViewById(ResourceLookup.getViewId(comment, "comment_gridview"))).performItemClick(null, 4, 4);
        click(comment, "comment_bottom_imageview");
        GameCopyContentActivity copy = Robolectric.buildActivity(GameCopyContentActivity.class).setup().get();
        click(copy, "comment_bottom_imageview");

        // Both screens must still be open after their bottom taps.
        assertFalse(comment.isFinishing() || copy.isFinishing());
    }

    @Test
    public void theStoreLinkWithNoAppToOpenItStillCopiesTheTips() throws Exception {
        config("sdk/androidComment", new JSONObject("{\"is_show\":\"1\",\"pop_times\":\"1\",\"clear\":\"0\",\"is_new_user\":\"0\","
                + "\"copy_switch\":1,\"url\":\"http://127.0.0.1/store\",\"tips\":\"Five stars!\"}"));
        String token = login();
        // Clears the data so the wait below sees the fetch's own reply arrive.
        DataStore.getInstance().setAndroidCommentBean(null);
        CommentHelper.fetchComment(DataStore.getInstance().getContext(), token);
        GameHarness.waitUntil(() -> DataStore.getInstance().getAndroidCommentBean() != null);
        // From here, starting an activity that no app can handle fails, as it does on a device, so
        // the store link has nowhere to open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GameCopyContentActivity copy = Robolectric.buildActivity(GameCopyContentActivity.class).setup().get();
        click(copy, "comment_bottom_imageview");
        // The tips are copied even though the link could not be opened.
        assertEquals("Five stars!", clipboard());
    }

    private static View ball(ShadowWindowManagerImpl windows) {
        // Returns the first GiftFloatView among the views added to the window manager, or null
        // when none is attached.
        for (View view : windows.getViews()) {
            if (view instanceof GiftFloatView) {
                return view;
            }
        }
        return null;
    }
}
