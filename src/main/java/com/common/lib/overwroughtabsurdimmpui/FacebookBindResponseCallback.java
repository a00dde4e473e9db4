/*
 * Handles the server reply to the Facebook bind request posted by FacebookLoginCallback, using
 * that callback's owner activity for context, toasts, the saved token and closing. A transport
 * failure or a reply that isn't JSON only shows a network-error toast and keeps the screen open.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.widget.Toast;

import com.common.lib.net.HttpListeners;
import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class FacebookBindResponseCallback extends HttpListeners.DataCallback {
    final FacebookLoginCallback loginCallback;

    FacebookBindResponseCallback(FacebookLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onFailureData(int code, String msg) {
        Logger.logErrorWithTag("请求结果", msg);
        ToastUtil.showNetworkError(this.loginCallback.owner.context);

    }

    @Override
    public void onResponseData(String response) {
        Logger.logErrorWithTag("请求结果  facgbookBind  -- >", response);
        try {
            JSONObject jo = new JSONObject(response);
            int code = jo.optInt("code");
            String msg = jo.optString("msg");
            Toast.makeText(this.loginCallback.owner.context, msg, Toast.LENGTH_SHORT).show();
            // Every parsed reply shows msg and closes the owner; only code 1 also overwrites the
            // saved "token" preference with data.token, so later requests use the new session.
            if (code == 1) {
                String token = jo.optJSONObject("data").optString("token");
                Prefs.put(this.loginCallback.owner.context, "token", token);
                this.loginCallback.owner.finish();
            } else {
                this.loginCallback.owner.finish();
            }


        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showNetworkError(this.loginCallback.owner.context);
        }
    }


}
