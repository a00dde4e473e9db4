/*
 * Keeps one process-wide instance that passes every SDK call, with its arguments unchanged, to the
 * SdkApi field it builds along with itself. Callers get it through getInstance. Results come back
 * through the listeners the methods take, not through return values.
 */
package com.child.sdk;

import android.app.Activity;
import android.content.Context;

import com.common.lib.toxicorgansmmpbase.SdkApi;
import com.common.lib.toxicorgansmmpbase.GameBaseCommonApi;
import com.common.lib.votersraisedistener.LogoutListener;
import com.common.lib.votersraisedistener.PayListener;
import com.common.lib.votersraisedistener.FloatAccountChangeListener;
import com.common.lib.votersraisedistener.SdkLoginListener;
import com.common.lib.votersraisedistener.InitListener;
import com.common.lib.welcomeconversationsmmpbean.RoleInfo;
import com.common.lib.welcomeconversationsmmpbean.ServiceInfo;
import com.common.lib.welcomeconversationsmmpbean.ConsumerData;

/**
 * The SDK entry the game shell calls. Every call goes to one GameBaseCommonApi.
 */
public class LurchingPublish {
    private static LurchingPublish instance;
    /**
     * Final and created with the instance, so with the singleton one SdkApi serves the whole
     * process.
     */
    private final SdkApi sdkApi = new GameBaseCommonApi();

    public static LurchingPublish getInstance() {
        // Built on the first call; every later call returns this same object.
        if (instance == null) {
            instance = new LurchingPublish();
        }
        return instance;
    }

    /**
     * Also starts the billing client, which a later pay needs.
     */
    public void immpinitData(Context context) {
        sdkApi.immpinitData(context);
        // Runs after immpinitData, so the pay setup comes second.
        sdkApi.immpinitGooglePay(context);
    }

    public void immpactive(Activity activity, InitListener listener) {
        sdkApi.immpactive(activity, listener);
    }

    public void immpsetOnFloatAccountChangeListener(FloatAccountChangeListener listener) {
        sdkApi.immpsetOnFloatAccountChangeListener(listener);
    }

    public void sdkLogin(Activity activity, SdkLoginListener listener) {
        sdkApi.sdkLogin(activity, listener);
    }

    public void immplogout(LogoutListener listener) {
        sdkApi.immplogout(listener);
    }

    /**
     * Reports the role entering a game server.
     */
    public void lovingwaspsservicelogin(Context context, ServiceInfo serviceInfo) {
        // Passes the data on to immpSeriveInfo on the SdkApi.
        sdkApi.immpSeriveInfo(context, serviceInfo);
    }

    public void immpsubmitRoleInfo(Context context, RoleInfo roleInfo) {
        sdkApi.immpsubmitRoleInfo(context, roleInfo);
    }

    public void adjustSubimtEventName(String eventName) {
        sdkApi.adjustSubimtEventName(eventName);
    }

    public void immpsdkPay(Activity activity, String productId, ConsumerData consumerParams, PayListener payListener) {
        // productId and consumerParams go through unchanged, and the result reaches payListener.
        sdkApi.immpsdkPay(activity, productId, consumerParams, payListener);
    }

    public void immpexit(Activity activity) {
        sdkApi.immpexit(activity);
    }

    public void destroySDK() {
        // instance is never cleared, so getInstance still returns this object after destroySDK.
        sdkApi.destroySDK();
    }
}
