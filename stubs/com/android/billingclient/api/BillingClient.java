// Stand-in for Google Play Billing's BillingClient: connects at once, offers one product per id asked, and the store answers unpaid unless a test set a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    /** The purchase the store holds for this device; only a test sets it. */
    private static volatile Purchase heldPurchase;
    /** A further purchase the store holds, listed after the one above; only a test sets it. */
    private static volatile Purchase laterPurchase;

    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Test hook: the store holds this purchase (null: none) and delivers it to the next billing
     * flow, with the ids that flow attached.
     */
    public static void setPurchase(Purchase purchase) {
        heldPurchase = purchase;
    }

    /** Test hook: the store also holds this purchase (null: none), listed after the one above. */
    public static void setLaterPurchase(Purchase purchase) {
        laterPurchase = purchase;
    }

    /** Test hook: the purchase the store holds, null once it was consumed. */
    public static Purchase getPurchase() {
        return heldPurchase;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productId,
                    new ProductDetails.OneTimePurchaseOfferDetails("$0.99", 990000L, "USD")));
        }
        post(() -> responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = heldPurchase == null ? null : bought(heldPurchase, params);
        heldPurchase = purchase;
        post(() -> {
            if (purchase != null) {
                listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase));
            } else {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        Purchase purchase = heldPurchase;
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase held : new Purchase[]{purchase, laterPurchase}) {
            if (held != null) {
                purchases.add(held);
            }
        }
        post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = heldPurchase;
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        if (purchase != null && purchase.getPurchaseToken().equals(params.purchaseToken)) {
            heldPurchase = null;
            code = BillingResponseCode.OK;
        } else if (laterPurchase != null && laterPurchase.getPurchaseToken().equals(params.purchaseToken)) {
            laterPurchase = null;
            code = BillingResponseCode.OK;
        }
        int responseCode = code;
        post(() -> responseListener.onConsumeResponse(result(responseCode), params.purchaseToken));
    }

    /** Like the store, the purchase a flow makes carries the ids the flow attached. */
    private static Purchase bought(Purchase purchase, BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject(purchase.getOriginalJson())
                    .put("obfuscatedAccountId", params.obfuscatedAccountId)
                    .put("obfuscatedProfileId", params.obfuscatedProfileId);
            return new Purchase(json.toString(), purchase.getSignature());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** Like the store, answers on the main thread. */
    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
