/*
 * Declares the calls an SDK implementation offers its callers: initialisation and activation,
 * login through the SDK, Google or Facebook, payment and purchase reporting, role and service
 * data, language switching, logout and exit, plus Activity pause, resume and result hooks. Only
 * signatures appear here, so any call order or threading rule is set by whichever class implements
 * it.
 */
package com.common.lib.toxicorgansmmpbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.lib.callbacks.LoginListener;
import com.common.lib.callbacks.MessageListener;
import com.common.lib.votersraisedistener.LogoutListener;
import com.common.lib.votersraisedistener.PayListener;
import com.common.lib.votersraisedistener.FloatAccountChangeListener;
import com.common.lib.votersraisedistener.SdkLoginListener;
import com.common.lib.votersraisedistener.InitListener;
import com.common.lib.welcomeconversationsmmpbean.RoleInfo;
import com.common.lib.welcomeconversationsmmpbean.ServiceInfo;
import com.common.lib.welcomeconversationsmmpbean.ConsumerData;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface SdkApi {

    void immpactivtiycheckIsLogin(Context context, SdkLoginListener impp3Listener);


    void immpSeriveInfo(Context context, ServiceInfo serviceInfo);


    void immpactive(Activity activity, InitListener immpBindActiveListener);


    void googleLogin(Activity activity);

    void pluginPay(Context context, String orderDetail);





    void immpcheckIsLogin(Context context, SdkLoginListener chechLoginListener);

    void sdkLogin(Activity activity, SdkLoginListener chechLoginListener);


    /**
     * Takes the paid amount as a double with its currency code and order id, while pluginPay and
     * immpsdkPay take an order detail string instead.
     */
    void immppaySuccess(double v, String currencyCode, String orderId);

    void immpsetOnFloatAccountChangeListener(FloatAccountChangeListener immpLogoutListener);


    void immplanguageSwitch(Context context, String lan);

    void immpsdkPay(Activity context, String orderDetail, ConsumerData goodsSkuDate, PayListener payInfo);

    void immpsubmitRoleInfo(Context context, RoleInfo roleInfo);

    void adjustSubimtEventName(String name);

    void immplogout(LogoutListener immplogoutListener);

    /**
     * Shares its parameter list with tokenSign; immpfbTokenSign takes a Facebook access token in
     * place of the account and client id.
     */
    void immpfirebaseAuthWithGoogle(GoogleSignInAccount acct, final MessageListener listener, String llres, String clientId);

    void immpfacebookLogin(Activity callbackContext, final LoginListener loginListener);

    void immpexit(Activity callbackContext);

    void immpinitData(Context mContext);

    void immpgoogleLogout();

    void immpfacebookLogout();

    void immpfbTokenSign(final MessageListener listener, String llres, String accessToken);

    void immpinitGoogleLogin(Context mContext);

    void immpinitGooglePay(Context mContext);

    void immpadjustSubimt(String eventName);

    void tokenSign(final GoogleSignInAccount acct, final MessageListener listener, String llres, String clientId);

    /**
     * Receives the raw Activity result: request code, result code and the returned Intent.
     */
    void onFacebookResult(int requestCode, int resultCode, Intent data);

    void destroySDK();

    void onPause(Activity mContext);

    void onResume(Activity mContext);
}
