/*
 * Completes an email bind. The intent supplies the email and name, and the user types the code,
 * plus a password when no token is stored; both paths post to sdk/bindEmail. The stored token
 * decides each step: immpGetExtraParams reads it, findViewById shows or hides the password row
 * from it, and onClick picks the request from it. A response with code 1 saves the whole JSON
 * under key_login_res and opens FreakishUnqualified with the email, and any response that parses
 * finishes this screen.
 */
package com.common.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.overwroughtabsurdimmpui.FreakishUnqualified;
import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.ToastUtil;
import com.common.lib.centuryeachpwidget.LoadingDialogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyEmailCodeActivity extends BaseActivity {
    private Context context = this;
    private EditText verifyCodeInput, passwordInput;
    private String verifyCode;
    private View verifyButton;
    private TextView emailText;
    private String email, name, password, token;

    private LinearLayout passwordLayout;
    private RelativeLayout backLayout;

    @Override
    protected void immpProcessLogic() {
        // Needs findViewById to have bound emailText already. Missing extras leave email and name
        // null, and they are put into the request as null.
        email = getIntent().getStringExtra("email");
        name = getIntent().getStringExtra("name");
        emailText.setText(email);
    }

    @Override
    protected void immpGetExtraParams() {
        // Must run before findViewById, because the password row's visibility is decided there;
        // the empty default counts as not logged in.
        token = (String) Prefs.get(context,"token","");
    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("seasonparting");
    }

    @Override
    protected void findViewById() {
        verifyCodeInput = (EditText) findViewById("et_verifyemailcode");
        verifyButton = findViewById("verifyemailcode_btn");
        emailText = (TextView) findViewById("text_verifyemailcode");
        passwordLayout = (LinearLayout) findViewById("et_verifyemailpsw_rl");
        passwordInput = (EditText) findViewById("et_verifyemailpsw");
        backLayout = (RelativeLayout) findViewById("iv_login_back_rl");

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A logged-in user binds with the code only; otherwise a password is also required
        if(!TextUtils.isEmpty(token)) {
            passwordLayout.setVisibility(View.GONE);
        } else {
            passwordLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void immpSetListener() {
        verifyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceLookup.getViewId(context, "verifyemailcode_btn")) {
            if(!TextUtils.isEmpty(token)){
                bindEmailWithCode();
            }else{
                bindEmailWithPassword();
            }
        }
    }

    private void bindEmailWithPassword() {

        // Both inputs are trimmed, so " 1234 " is sent as "1234".
        verifyCode = verifyCodeInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();

        // If either field is empty, the same missing-code message appears and nothing is sent.
        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(password)) {
            Toast.makeText(context, ResourceLookup.getStringId(context,"account_vcode_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(token))
            params.put("token", token);
        params.put("email", email);
        params.put("vcode", verifyCode);
        params.put("name", name);
        params.put("password", password);
        HttpUtil.post("sdk/bindEmail", params, new HttpListeners.DataCallback() {
            @Override
            public void onResponseData(String jsonStr) {
                Logger.logErrorWithTag("SDKVerifyEmaliCodeActiv", "onResponseData: response   ---  >   89 " + jsonStr);
                Logger.logErrorWithTag("请求结果", jsonStr);
                try {
                    JSONObject jsObj = new JSONObject(jsonStr);
                    int code = jsObj.optInt("code");

                    String msg = jsObj.optString("msg");
                    // Codes other than 1 show the server's msg. Both outcomes then finish, so a
                    // wrong code returns the user to the previous screen.
                    if (code == 1) {
                        Prefs.put(context, "key_login_res", jsonStr);
                        Intent intent = new Intent(context, FreakishUnqualified.class);
                        intent.putExtra("email", email);
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureData(int code, String errorMsg) {
                // Calls the loading-dialog helper with 3, logs the error and shows the
                // network-error toast; the screen stays open so the user can submit again.
                LoadingDialogHelper.show(3);
                Logger.logErrorWithTag("请求结果", errorMsg);
                ToastUtil.showNetworkError(context);
            }
        });


    }

    /**
     * Sends the same request as bindEmailWithPassword but without a password field, and is used
     * when a token is stored; only the code is required.
     */
    private void bindEmailWithCode() {
        verifyCode = verifyCodeInput.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(context, ResourceLookup.getStringId(context,"account_vcode_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("email", email);
        params.put("vcode", verifyCode);
        params.put("name", name);
        HttpUtil.post("sdk/bindEmail", params, new HttpListeners.DataCallback() {
            @Override
            public void onResponseData(String jsonStr) {
                Logger.logErrorWithTag("SDKVerifyEmaliCodeActiv", "onResponseData: response   ---  >   89 " + jsonStr);
                Logger.logErrorWithTag("请求结果", jsonStr);
                try {
                    JSONObject jsObj = new JSONObject(jsonStr);
                    int code = jsObj.optInt("code");
                    String msg = jsObj.optString("msg");
                    if (code == 1) {
                        Prefs.put(context, "key_login_res", jsonStr);
                        Intent intent = new Intent(context, FreakishUnqualified.class);
                        intent.putExtra("email", email);
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureData(int code, String errorMsg) {
                LoadingDialogHelper.show(3);
                Logger.logErrorWithTag("请求结果", errorMsg);
                ToastUtil.showNetworkError(context);
            }
        });


    }
}
