/*
 * Gives GameBaseCommonApi's login features a concrete class. The constructor runs initGoogleAuth
 * with the given context. Each override passes its arguments straight to the matching superclass
 * method, so Google and Facebook login, token signing and Facebook result handling behave exactly
 * as the base class defines them.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.lib.callbacks.LoginListener;
import com.common.lib.callbacks.MessageListener;
import com.common.lib.toxicorgansmmpbase.GameBaseCommonApi;

public  class SdkLoginHelper extends GameBaseCommonApi {

    /**
     * Google auth is initialized once per instance, before any login method on that instance can
     * be called.
     */
    public SdkLoginHelper(Context context) {
        initGoogleAuth(context);
    }



    @Override
    public void googleLogin(Activity activity) {
        super.googleLogin(activity);
    }

    @Override
    public void immpfacebookLogin(final Activity activity, final LoginListener listener) {
        super.immpfacebookLogin(activity, listener);
    }

    @Override
    public void immpfbTokenSign(final MessageListener listener, final String channelId, String password) {
        super.immpfbTokenSign(listener, channelId, password);

    }


    @Override
    public void immpinitGoogleLogin(Context context) {
        super.immpinitGoogleLogin(context);

    }


    @Override
    public void onFacebookResult(int requestCode, int resultCode, Intent data) {
        super.onFacebookResult(requestCode, resultCode, data);

    }

}
