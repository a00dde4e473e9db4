/*
 * Sends analytics events to Firebase Analytics from one lazily created singleton. Each sending
 * method fetches the FirebaseAnalytics instance for the given Context into the shared
 * mFirebaseAnalytics field, builds a Bundle that mostly carries only frequency "1", and logs one
 * named event. payfirebase and loginDay pick which fixed-name event methods to call from a price
 * string or a day count. firebaseSubmit first renames an event through the firebaseEvents map held
 * by DataStore, then hands it to submitData, which also records it through ErrorReporter.
 */
package com.common.lib.uneasyindifferencepconfig;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.common.lib.model.ProfileWrapper;
import com.common.lib.support.ErrorReporter;
import com.common.lib.support.Logger;
import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.google.firebase.analytics.FirebaseAnalytics;

public class EventTracker {
    private final static String TAG = "GameAnalyticsUtils";
    private static EventTracker instance;
    private FirebaseAnalytics mFirebaseAnalytics;

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Prices are matched as exact strings. For example, "4.99" sends purchase_ex099 and then
     * purchase_499, which is two events, while "0.99" sends only purchase_99. An unlisted price
     * such as "9.99" or "4.990" sends only purchase_ex099, and both "14.99" and "19.99" send
     * purchase_1999.
     */
    public void payfirebase(Context context, String value) {
        if ("0.99".equals(value)) {
            purchase_99(context);
        } else {
            purchase_ex099(context);
            if ("4.99".equals(value)) {
                purchase_499(context);
            } else if ("7.99".equals(value)) {
                purchase_799(context);
            } else if ("14.99".equals(value) || "19.99".equals(value)) {
                purchase_1999(context);
            } else if ("29.99".equals(value)) {
                purchase_2999(context);
            } else if ("49.99".equals(value)) {
                purchase_4999(context);
            } else if ("99.99".equals(value)) {
                purchase_9999(context);
            }
        }
    }

    /**
     * Only day 2 sends an event, Day2_Retention with frequency "1"; every other day value does
     * nothing.
     */
    public void loginDay(Context context, int day) {
        if (2 == day) {
            day2_retention(context, 1);
        }
    }

    /**
     * Double.valueOf turns the value string into the numeric value parameter, so "4.99" goes out
     * as 4.99. A null or non-numeric string throws before the purchase event is logged.
     */
    public void complete_purchase(Context context, String value, String currency, int paymentType) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.valueOf(value));
        // The currency argument is what goes out as the currency parameter.
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("purchase", bundle);
    }


    public void purcahse_3rd(Context context) {
    }

    public void total_purchase_d5(Context context) {
    }

    public void total_purchase_d50(Context context) {
    }

    public void total_purchase_d100(Context context) {

    }

    public void total_purchase(Context context, Double total) {
    }

    public void purchase_99(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("purchase_99", bundle);
    }

    public void purchase_ex099(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("purchase_ex099", bundle);
    }

    public void purchase_499(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("purchase_499", bundle);
    }

    public void purchase_799(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("purchase_799", bundle);
    }

    /**
     * Logs under the event name purchase_1999, the same name purchase_1999 sends, so the two calls
     * produce identical events.
     */
    public void purchase_1499(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("purchase_1999", bundle);
    }

    public void purchase_1999(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("purchase_1999", bundle);
    }

    public void purchase_2999(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("purchase_2999", bundle);
    }

    public void purchase_4999(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("purchase_4999", bundle);
    }

    public void purchase_9999(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("purchase_9999", bundle);
    }

    /**
     * The login method goes out under the parameter key sign_upMethod on the complete_registration
     * event.
     */
    public void complete_registration(Context context, String loginMethod) {
        Log.e(TAG, "purchase: loginMethod--- > " + loginMethod);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("sign_upMethod", loginMethod);
        mFirebaseAnalytics.logEvent("complete_registration", bundle);
    }

    /**
     * The frequency argument only reaches the log line; the initiate_payment event always carries
     * frequency "1".
     */
    public void initiate_payment(Context context, int frequency) {
        Log.e(TAG, "purchase: frequency--- > " + frequency);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("initiate_payment", bundle);
    }


    /**
     * As in initiate_payment, the frequency argument is only logged, and the event is sent under
     * the name Paying_Users.
     */
    public void paying_Users(Context context, int frequency) {
        Log.e(TAG, "purchase: frequency--- > " + frequency);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("Paying_Users", bundle);
    }

    /**
     * The frequency argument is only logged; the Day2_Retention event always carries frequency
     * "1".
     */
    public void day2_retention(Context context, int frequency) {
        Log.e(TAG, "day2_retention: frequency--- > " + frequency);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent("Day2_Retention", bundle);
    }

    /**
     * An event name with a non-empty entry in the firebaseEvents map is sent under that mapped name. A
     * missing or empty entry falls back to the original name. getUrlData must be non-null here.
     */
    public void firebaseSubmit(Context context,String event){
       Logger.logError("firebaseSubmit "+event);
       ProfileWrapper.ProfileDetail detail=DataStore.getInstance().getUrlData();
       if (detail.getFirebaseEvents()!=null){
           // The map value is cast to String, so a value of another type throws
           // ClassCastException. For example, with the mapping login to user_login, the call
           // submitData(context, "user_login") is made.
           String getEvent=(String) detail.getFirebaseEvents().get(event);
           if (!TextUtils.isEmpty(getEvent)){
               submitData(context,getEvent);
               return;
           }
       }
        submitData(context,event);
    }

    /**
     * Called by firebaseSubmit with either the mapped or the original name, and callable directly.
     * After logging the Firebase event, it also files the event name with ErrorReporter under the
     * type firebase_event_submit, so each call leaves both records.
     */
    public void submitData(Context context,String event){
        Log.e(TAG, "firebaseSubmit: getEvent"+event );
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("frequency", "1");
        mFirebaseAnalytics.logEvent(event, bundle);
        ErrorReporter.submitErrorRecord(event, "firebase_event_submit");
    }
}
