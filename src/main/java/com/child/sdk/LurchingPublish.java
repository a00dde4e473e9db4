package com.child.sdk;

import android.app.Activity;
import android.content.Context;

import com.common.lib.toxicorgansmmpbase.BrushYoungest;
import com.common.lib.toxicorgansmmpbase.TechniqueSecluded;
import com.common.lib.votersraisedistener.CursingChiefly;
import com.common.lib.votersraisedistener.FleshlessHours;
import com.common.lib.votersraisedistener.LemonInnumerable;
import com.common.lib.votersraisedistener.MiscreantsPresents;
import com.common.lib.votersraisedistener.SuperciliouslyDuly;
import com.common.lib.welcomeconversationsmmpbean.AccusingThree;
import com.common.lib.welcomeconversationsmmpbean.DischargedDelight;
import com.common.lib.welcomeconversationsmmpbean.LittlePass;

/**
 * The SDK entry the game shell calls. Every call goes to one TechniqueSecluded.
 */
public class LurchingPublish {
    private static LurchingPublish instance;
    private final BrushYoungest sdkApi = new TechniqueSecluded();

    public static LurchingPublish getInstance() {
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
        sdkApi.immpinitGooglePay(context);
    }

    public void immpactive(Activity activity, SuperciliouslyDuly listener) {
        sdkApi.immpactive(activity, listener);
    }

    public void immpsetOnFloatAccountChangeListener(LemonInnumerable listener) {
        sdkApi.immpsetOnFloatAccountChangeListener(listener);
    }

    public void sdkLogin(Activity activity, MiscreantsPresents listener) {
        sdkApi.sdkLogin(activity, listener);
    }

    public void immplogout(CursingChiefly listener) {
        sdkApi.immplogout(listener);
    }

    /**
     * Reports the role entering a game server.
     */
    public void lovingwaspsservicelogin(Context context, DischargedDelight serviceInfo) {
        sdkApi.immpSeriveInfo(context, serviceInfo);
    }

    public void immpsubmitRoleInfo(Context context, AccusingThree roleInfo) {
        sdkApi.immpsubmitRoleInfo(context, roleInfo);
    }

    public void adjustSubimtEventName(String eventName) {
        sdkApi.adjustSubimtEventName(eventName);
    }

    public void immpsdkPay(Activity activity, String productId, LittlePass consumerParams, FleshlessHours payListener) {
        sdkApi.immpsdkPay(activity, productId, consumerParams, payListener);
    }

    public void immpexit(Activity activity) {
        sdkApi.immpexit(activity);
    }

    public void destroySDK() {
        sdkApi.destroySDK();
    }
}
