/*
 * Turns a successful Facebook login, started by the owner activity's bindFacebook, into a
 * sdk/bindThirdUser request for the account already signed in, and hands the reply to
 * FacebookBindResponseCallback. Cancel and error do nothing.
 */
package com.common.lib.overwroughtabsurdimmpui;

import com.common.lib.net.HttpUtil;
import com.common.lib.support.RequestParams;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.Map;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final JigglingTricks owner;

    FacebookLoginCallback(JigglingTricks owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {

        AccessToken accessToken = loginResult.getAccessToken();
        String idToken = accessToken.getToken();
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("token", owner.userToken);
        // The Facebook access token goes in id_token. Channel_id "2" is the loginChannel value for
        // which the owner shows the Facebook icon.
        params.put("id_token", idToken);
        params.put("name", this.owner.userName);
        params.put("channel_id", "2");
        params.put("login_channel", this.owner.loginChannel);

        HttpUtil.post("sdk/bindThirdUser", params, new
                FacebookBindResponseCallback(this));//请求绑定


    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException exception) {
    }
}
