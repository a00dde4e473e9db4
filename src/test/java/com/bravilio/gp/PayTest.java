/*
 * Plays the game's "__pay" message against the fake SdkServer and a test BillingClient whose store
 * purchase each test sets. startLoggedIn logs in as the device's guest, then stores the request
 * count in mark. count and last look only at requests after mark, so login traffic is not counted.
 * The tests follow the outcomes a pay can have: an order through purchase/orderCheckPay, a link
 * opened by the APK switch, the platform-coin dialogs, the discount popup, and the verifying and
 * consuming of purchases, including restores on a later role report. restoreServer puts every
 * switch, reply and purchase back after each test, because the server and BillingClient state
 * outlive it.
 */
package com.bravilio.gp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.common.lib.R;
import com.common.lib.dialog.CoinConfirmDialog;
import com.common.lib.dialog.GuideDialog;
import com.common.lib.dialog.OfflinePayDialog;
import com.common.lib.support.Prefs;
import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import sdkserver.SdkServer;

/** Pay from the game's "__pay". */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * A complete pay request; tests make variants by plain string replacement, such as dropping
     * "serverId" or changing the product or role name.
     */
    private static final String PAY = "{\"userId\":\"r1\",\"userName\":\"Hero\",\"productId\":\"gem_1\",\"amount\":1,"
            + "\"serverId\":\"s1\",\"extrasParams\":\"x\"}";
    /**
     * The toast that shows when the store's purchase flow ends without a purchase, as happens here
     * when no purchase is set on BillingClient.
     */
    private static final String CANCELLED = "Purchase cancelled.";

    /**
     * Taken from GameHarness when the test object is built.
     */
    private final SdkServer server = GameHarness.server();
    /** Requests before this index were sent before the step a test looks at. */
    private int mark;

    @After
    public void restoreServer() throws Exception {
        GameHarness.settle();
        // The live getSs config was changed in place by startLoggedIn, so it is reset in place as
        // well.
        server.getConfig("sdk/getSs").put("slmodel", 0);
        server.setConfig("sdk/discountPop", new JSONObject("{\"is_show\":0}"));
        server.setConfig("sdk/checkApkSwitch", new JSONObject("{\"switch_status\":0}"));
        server.setConfig("PlatformCoin/getSwitch", new JSONObject("{\"type\":1}"));
        server.setConfig("PlatformCoin/getCoinInfo", null);
        server.setConfig("PlatformCoin/coinConfirmPop", null);
        server.setConfig("PlatformCoin/coinGuidePop", null);
        // Clears both queued store purchases so no later test finds one waiting.
        BillingClient.setPurchase(null);
        server.setReply("sdk/getMyRecharge", 200, null);
        BillingClient.setLaterPurchase(null);
    }

    @Test
    public void payOrdersAndTheStoresCancelReachesThePayListenerWhileAPayMissingAFieldOrdersNothing() throws Exception {
        startLoggedIn();
        // Clears earlier events so the check below sees only this test's events.
        FirebaseAnalytics.getLoggedEvents().clear();

        // This pay lacks serverId and is sent first; the single-request counts below show that it
        // sent nothing.
        GameHarness.play("__pay", PAY.replace("\"serverId\":\"s1\",", ""));
        GameHarness.play("__pay", PAY);
        GameHarness.waitUntil(() -> ShadowToast.showedToast(CANCELLED));

        // Exactly one check each since mark means only the complete pay reached the server.
        assertEquals(1, count("sdk/checkApkSwitch"));
        assertEquals(1, count("sdk/discountPop"));
        Map<String, String> order = last("purchase/orderCheckPay");
        // Joins the order's fields into one string so a single assertion shows every mismatch.
        assertEquals("r1 Hero s1 x gem_1", order.get("role_id") + " " + order.get("role_name") + " "
                + order.get("cp_sid") + " " + order.get("extension") + " " + order.get("product_id"));
        assertEquals(1, count("PlatformCoin/getSwitch"));
        assertTrue(FirebaseAnalytics.getLoggedEvents().stream().anyMatch(e -> e.first.equals("initiate_payment")));
        // The store cancelled, so nothing was sent for verification.
        assertNull(last("purchase/googlePayVerify"));
    }

    @Test
    public void aPurchaseIsVerifiedWithItsOrderAndConsumed() throws Exception {
        DataStore.getInstance().setTotal(null);
        MainActivity activity = startLoggedIn();
        // The account's first purchase, made before its recharge total came: no running total yet.
        GameHarness.waitUntil(() -> DataStore.getInstance().getTotal() != null);
        DataStore.getInstance().setTotal(null);
        // Gives gem_5 a store price of 4.99; both the saved total and the analytics event below
        // are derived from it.
        server.setPrice("gem_5", "4.99");
        FirebaseAnalytics.getLoggedEvents().clear();
        BillingClient.setPurchase(new Purchase(
                "{\"orderId\":\"GPA.1\",\"purchaseToken\":\"pt1\",\"productId\":\"gem_5\"}", "sig1"));

        // The role name becomes Hero "7" once the JSON is parsed, and extrasParams becomes empty;
        // both must come through the order and verify requests unchanged.
        GameHarness.play("__pay", PAY.replace("gem_1", "gem_5").replace("Hero", "Hero \\\"7\\\"")
                .replace("\"x\"", "\"\""));
        // The purchase is cleared from the test store once consumed, which marks the end of the
        // flow.
        GameHarness.waitUntil(() -> BillingClient.getPurchase() == null);

        assertEquals("", last("purchase/orderCheckPay").get("extension"));
        // With no total yet, the running total saved in Prefs is just this price, 4.99.
        assertEquals("4.99", Prefs.get(activity, "paytotalamout", ""));
        JSONObject bought = new JSONObject(last("purchase/googlePayVerify").get("inapp_purchase_data"));
        assertEquals("pt1", bought.getString("purchaseToken"));
        // The quotes in the role name come through the consumer data JSON intact.
        assertEquals("Hero \"7\"", new JSONObject(last("purchase/googlePayVerify").get("consumer_data")).getString("role_name"));
        // The order id sent to PlatformCoin/getSwitch is the one the app put into the store
        // purchase.
        assertEquals(last("PlatformCoin/getSwitch").get("order_id"), bought.getString("obfuscatedProfileId"));
        // The event name carries the price without its dot: 4.99 gives "purchase_499".
        assertTrue(FirebaseAnalytics.getLoggedEvents().stream().anyMatch(e -> e.first.equals("purchase_499")));
    }

    @Test
    public void aPurchaseTheAppNeverHeardOfIsVerifiedAndConsumedAfterTheNextStartsRoleReport() throws Exception {
        // The store holds a finished purchase for an order whose pay the app saw cancelled.
        String json = untoldPurchase("GPA.2", "pt2");
        BillingClient.setPurchase(new Purchase(json, "sig2"));

        reportRoleOnTheNextStart();
        GameHarness.waitUntil(() -> BillingClient.getPurchase() == null);

        // The verify request carries the store's purchase JSON unchanged.
        assertEquals(json, last("purchase/googlePayVerify").get("inapp_purchase_data"));
    }

    @Test
    public void aPendingPurchaseFirstInTheStoreDoesNotKeepTheNextFromBeingVerifiedOnRestore() throws Exception {
        String json = untoldPurchase("GPA.3", "pt3");
        // The store lists a pending purchase (no order id yet) before it.
        BillingClient.setPurchase(new Purchase("{\"purchaseToken\":\"pt0\",\"productId\":\"gem_1\"}", "sig0"));
        // This purchase is listed after the pending one, and the restore must still reach it.
        BillingClient.setLaterPurchase(new Purchase(json, "sig3"));

        reportRoleOnTheNextStart();
        // Passes once any request carries the later purchase's JSON as its purchase data.
        GameHarness.waitUntil(() -> server.getRequests().stream().anyMatch(r -> json.equals(r.params.get("inapp_purchase_data"))));
    }

    @Test
    public void theApkSwitchOpensItsLinkWithTheOrderFieldsEncodedInTheQuery() throws Exception {
        // With switch_status 1 the pay opens this URL instead of placing an order.
        server.setConfig("sdk/checkApkSwitch", new JSONObject("{\"switch_status\":1,\"url\":\"ntssscheme://ntssshost/appinfo\"}"));
        MainActivity activity = startLoggedIn();

        // The ampersand only reads back as "Hero & Co" from getQueryParameter if the app encoded
        // it in the query.
        GameHarness.play("__pay", PAY.replace("Hero", "Hero & Co"));
        GameHarness.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Uri opened = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("Hero & Co s1", opened.getQueryParameter("role_name") + " " + opened.getQueryParameter("cp_sid"));
        // The switch stopped the pay before any order was placed.
        assertNull(last("purchase/orderCheckPay"));
    }

    @Test
    public void platformCoinPayConfirmsInTheCoinDialogOrShowsTheCoinGuide() throws Exception {
        // Type 2 selects the platform-coin path; restoreServer sets it back to 1.
        server.setConfig("PlatformCoin/getSwitch", new JSONObject("{\"type\":2}"));
        JSONObject coinInfo = new JSONObject("{\"username\":\"u\",\"coin_balance\":500,\"coin_name\":\"Coin\","
                + "\"comfirm_pop\":1,\"current_expend\":\"99\"}");
        server.setConfig("PlatformCoin/getCoinInfo", coinInfo);
        server.setConfig("PlatformCoin/coinConfirmPop", new JSONObject("{\"kefu_url\":\"\",\"icon\":\"\",\"bg_img\":\"\","
                + "\"l_icon\":\"\",\"r_icon\":\"\",\"close_icon\":\"\",\"go_away_url\":\"https://coin.example/shop\"}"));
        server.setConfig("PlatformCoin/coinGuidePop", new JSONObject("{\"game_id\":\"316\","
                + "\"jump_outside_url\":\"https://coin.example/guide\",\"guide_url\":\"\",\"make_sure_image\":\"\"}"));
        MainActivity activity = startLoggedIn();

        GameHarness.play("__pay", PAY);
        Dialog confirm = awaitDialog(CoinConfirmDialog.class);
        // Tapping the dialog's left icon confirms the coin pay.
        confirm.findViewById(R.id.l_icon_image).performClick();
        GameHarness.waitUntil(() -> !confirm.isShowing());
        // The coin payment is made for the same order id that getSwitch received.
        assertEquals(last("PlatformCoin/getSwitch").get("order_id"), last("PlatformCoin/coinConfirmPay").get("order_id"));

        // coinInfo is changed after setConfig; the next pay reads the new value, so the server
        // serves this same object.
        coinInfo.put("comfirm_pop", 2);
        GameHarness.play("__pay", PAY);
        awaitDialog(GuideDialog.class).findViewById(R.id.make_sure_image).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The guide's confirm button opens jump_outside_url with a view intent.
        assertEquals(Intent.ACTION_VIEW + " https://coin.example/guide", opened.getAction() + " " + opened.getDataString());
        // Neither coin path goes through the store.
        assertNull(last("purchase/googlePayVerify"));
    }

    @Test
    public void theDiscountPopupShowsInsteadOfAnOrderAndItsButtonOpensThePayLink() throws Exception {
        // With is_show 1 the popup takes the place of the order.
        server.setConfig("sdk/discountPop", new JSONObject("{\"is_show\":1,\"bg_img\":\"\",\"l_icon\":\"\","
                + "\"close_icon\":\"\",\"go_away_url\":\"https://pay.example/offline\"}"));
        MainActivity activity = startLoggedIn();

        GameHarness.play("__pay", PAY);
        Dialog popup = awaitDialog(OfflinePayDialog.class);
        popup.findViewById(R.id.offinepay_btn).performClick();

        // Tapping the button also closes the popup.
        assertFalse(popup.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://pay.example/offline", opened.getAction() + " " + opened.getDataString());
        // No order was placed while the popup handled the pay.
        assertNull(last("purchase/orderCheckPay"));
    }

    @Test
    public void aRechargeTotalReplyWithoutDataKeepsTheTotal() throws Exception {
        // A success reply with no data member.
        server.setReply("sdk/getMyRecharge", 200, "{\"code\":1,\"msg\":\"ok\"}");
        // The number of total requests before this start; the wait below needs a newer one.
        int asked = (int) server.getRequests().stream().filter(r -> r.path.equals("sdk/getMyRecharge")).count();
        startLoggedIn();
        // Set after login, so only the reply without data could change it.
        DataStore.getInstance().setTotal("4.99");
        GameHarness.waitUntil(() -> server.getRequests().stream().filter(r -> r.path.equals("sdk/getMyRecharge")).count() > asked);
        // Lets that reply be handled before the total is read.
        GameHarness.settle();
        assertEquals("4.99", DataStore.getInstance().getTotal());
    }

    /** Starts the game and logs in as this device's guest (the server's silent-login switch). */
    private MainActivity startLoggedIn() throws Exception {
        // Changed on the live config; restoreServer sets it back to 0.
        server.getConfig("sdk/getSs").put("slmodel", 1);
        MainActivity activity = GameHarness.start();
        GameHarness.waitUntil(() -> DataStore.getInstance().getUrlData() != null);
        GameHarness.play("__login", "");
        // The login reply sent to the game holds a token, so the guest is logged in.
        assertTrue(GameHarness.awaitSent("__login").contains("\"token\""));
        // Everything the login sent lies before mark, so count and last ignore it.
        mark = server.getRequests().size();
        return activity;
    }

    /** Pays and cancels; the store's finished purchase of that order, which the app was not told of. */
    private String untoldPurchase(String orderId, String purchaseToken) throws Exception {
        // The cancelled pay creates an order; the JSON built below is a finished store purchase
        // carrying that order's id, taken from the getSwitch request.
        startLoggedIn();
        GameHarness.play("__pay", PAY);
        GameHarness.waitUntil(() -> ShadowToast.showedToast(CANCELLED));
        return "{\"orderId\":\"" + orderId + "\",\"purchaseToken\":\"" + purchaseToken + "\",\"productId\":\"gem_1\","
                + "\"obfuscatedProfileId\":\"" + last("PlatformCoin/getSwitch").get("order_id") + "\"}";
    }

    /** Starts again and plays the game's role report, on which the app restores purchases. */
    private void reportRoleOnTheNextStart() throws Exception {
        startLoggedIn();
        // A role report shaped the way the game sends it; the app restores purchases when it gets
        // one.
        GameHarness.play("__onLogin", "{\"serverId\":\"s1\",\"name\":\"Hero\",\"level\":3,\"userId\":\"r1\"}");
    }

    private Dialog awaitDialog(Class<? extends Dialog> type) {
        // Waits until the newest dialog is of the wanted type and is showing, which skips older
        // dialogs that are still the latest.
        GameHarness.waitUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private int count(String path) {
        List<SdkServer.Request> requests = server.getRequests();
        // Counts only requests sent after mark.
        return (int) requests.subList(mark, requests.size()).stream().filter(r -> r.path.equals(path)).count();
    }

    /** The params of the last request to a path since the mark, or null. */
    private Map<String, String> last(String path) {
        // lastParams may come from a request before mark; in that case count is 0 and null is
        // returned.
        Map<String, String> params = server.lastParams(path);
        return count(path) == 0 ? null : params;
    }
}
