/*
 * Binds a platform account, given by name and password, to the account behind the saved token.
 * validateAndSubmit checks the trimmed inputs and calls submitBindRequest. On success that request
 * stores the returned token and user name, puts the account at the front of the saved
 * "selectphone" list, and finishes both this screen and the activity set through
 * setCallerActivity. The caller field is static and shared by all instances, so it has to be set
 * before a bind succeeds for that screen to close.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.model.Links;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.ToastUtil;
import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EnigmaticNotes extends BaseActivity {
    private View bindPlatformButton;
    private EditText accountInput;
    private View closeButton;
    private RelativeLayout closeLayout;
    private EditText passwordInput;
    private Context context = this;
    private String account;
    private String password;
    /**
     * Static, so it stays set until it is replaced; a null value just skips closing the caller.
     */
    private static Activity callerActivity;

    public static void setCallerActivity(Activity activity) {
        callerActivity = activity;
    }

    private void submitBindRequest() {
        // The current token is sent with the credentials, and a successful reply replaces it in
        // Prefs.
        String token = (String) Prefs.get(context, "token", "");
        Map<String, String> params = new HashMap<>();
        params.put("name", account);
        params.put("password", password);
        params.put("token", token);
        HttpUtil.post("sdk/bindPt", params, new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int code, String msg) {
                Logger.logErrorWithTag("请求结果", msg);
                ToastUtil.showNetworkError(context);
            }

            @Override
            public void onResponseData(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (code == 1) {
                        // The returned token overwrites the saved one, so later requests use the
                        // bound account.
                        String newToken = data.optString("token");
                        String userName = data.optString("name");
                        String userId = data.optString("user_id");
                        DataStore.getInstance().getUserInfo().setName(userName);
                        Prefs.put(context, "token", newToken);
                        // The record reuses the Links fields: url holds the account name, body the
                        // password and title the user id.
                        Links links = new Links();
                        links.setUrl(account);
                        links.setBody(password);
                        links.setTitle(userId);
                        List<Links> accounts = new ArrayList<>();
                        List<Links> savedAccounts = Prefs.getList(EnigmaticNotes.this.context, "selectphone");
                        // The new record goes to index 0 so the latest bound account comes first;
                        // the older entries stay behind it, and duplicates are kept.
                        if (savedAccounts != null && savedAccounts.size() > 0) {
                            savedAccounts.add(0, links);
                            Prefs.putList(context, savedAccounts, "selectphone");
                        } else {
                            accounts.add(links);
                            Prefs.putList(context, accounts, "selectphone");
                        }
                        // The account centre that started this screen shows the old bind state
                        if (callerActivity != null) {
                            callerActivity.finish();
                        }
                        finish();
                    } else {
                        // Any code other than 1 shows the server's msg and keeps the screen open
                        // for another try.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON is shown to the user as a network error.
                    ToastUtil.showNetworkError(context);
                }
            }
        });
    }

    public static void start(Activity context) {
        if (context != null) {
            Intent intent = new Intent(context, EnigmaticNotes.class);
            // CLEAR_TOP removes any screens above an existing instance of this activity, and the
            // launching activity is finished right after it starts this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivityForResult(intent, 1002);
            context.finish();
        }
    }

    // Back key is ignored on this screen
    @Override
    public void onBackPressed() {
    }

    private void validateAndSubmit() {
        account = accountInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, ResourceLookup.getStringId(context, "login_account_null"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, ResourceLookup.getStringId(context, "login_psd_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        // Both values need at least 6 characters after trimming, e.g. "abc12" (5) is rejected; the
        // checks stop at the first failure, each with its own message.
        if (account.length() < 6) {
            Toast.makeText(this, ResourceLookup.getStringId(context, "login_account_less6"), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (password.length() < 6) {
            Toast.makeText(this, ResourceLookup.getStringId(context, "login_psd_less6"), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        submitBindRequest();
    }

    @Override
    protected void findViewById() {
        passwordInput = (EditText) findViewById("et_user_psd");
        TextView registerButton = (TextView) findViewById("tv_register");
        accountInput = (EditText) findViewById("et_user_name");
        bindPlatformButton = findViewById("tv_bind_platform");
        closeButton = findViewById("iv_close");
        closeLayout = (RelativeLayout) findViewById("iv_close_rl");
    }

    @Override
    protected void immpGetExtraParams() {

    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("houseworkbarber");
    }

    @Override
    protected void immpProcessLogic() {

    }

    @Override
    protected void immpSetListener() {
        bindPlatformButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the bind button submits; either close control finishes the screen without touching
        // saved data.
        if (view.getId() == ResourceLookup.getViewId(this, "tv_bind_platform")) {
            validateAndSubmit();
        } else if (view.getId() == ResourceLookup.getViewId(context, "iv_close")) {
            finish();
        } else if (view.getId() == ResourceLookup.getViewId(context, "iv_close_rl")) {
            finish();
        }
    }
}
