package com.common.lib.toxicorgansmmpbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.lib.callbacks.LoginListener;
import com.common.lib.callbacks.MessageListener;
import com.common.lib.votersraisedistener.CursingChiefly;
import com.common.lib.votersraisedistener.FleshlessHours;
import com.common.lib.votersraisedistener.LemonInnumerable;
import com.common.lib.votersraisedistener.MiscreantsPresents;
import com.common.lib.votersraisedistener.SuperciliouslyDuly;
import com.common.lib.welcomeconversationsmmpbean.AccusingThree;
import com.common.lib.welcomeconversationsmmpbean.DischargedDelight;
import com.common.lib.welcomeconversationsmmpbean.LittlePass;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface BrushYoungest {

    void immpactivtiycheckIsLogin(Context context, MiscreantsPresents impp3Listener);


    void immpSeriveInfo(Context context, DischargedDelight dischargedDelight);


    void immpactive(Activity activity, SuperciliouslyDuly immpBindActiveListener);


    void googleLogin(Activity activity);

    void pluginPay(Context context, String orderDetail);





    void immpcheckIsLogin(Context context, MiscreantsPresents chechLoginListener);

    void sdkLogin(Activity activity, MiscreantsPresents chechLoginListener);


    void immppaySuccess(double v, String currencyCode, String orderId);

    void immpsetOnFloatAccountChangeListener(LemonInnumerable immpLogoutListener);


    void immplanguageSwitch(Context context, String lan);

    void immpsdkPay(Activity context, String orderDetail, LittlePass goodsSkuDate, FleshlessHours payInfo);

    void immpsubmitRoleInfo(Context context, AccusingThree accusingThree);

    void adjustSubimtEventName(String name);

    void immplogout(CursingChiefly immplogoutListener);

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

    void onFacebookResult(int requestCode, int resultCode, Intent data);

    void destroySDK();

    void onPause(Activity mContext);

    void onResume(Activity mContext);
}
