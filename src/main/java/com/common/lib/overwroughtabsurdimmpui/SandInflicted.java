/*
 * Binds an email address to the current account with an emailed verification code.
 * immpGetExtraParams gathers the token, account name, bind status, close flag and next popup step.
 * findViewById then uses closeFlag and bindStatus to show or hide the back and no-reminder
 * controls. The code button posts user/sendEmailVcode and starts a countdown on success; the
 * confirm button posts sdk/bindEmail and finishes on success. Back, no-reminder and the back key
 * close the screen and, when closeFlag is "0", pass closeAction to handleBindResult to open the
 * next step.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.centuryeachpwidget.LoadingDialogHelper;
import com.common.lib.model.ProfileWrapper;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.support.LoginHelper;
import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.ToastUtil;
import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.uneasyindifferencepconfig.DialogState;
import com.common.lib.uneasyindifferencepconfig.BindEmailPrompt;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SandInflicted extends BaseActivity {
    /**
     * closeFlag comes from the "close" intent extra. With "1" the back control is always shown and
     * leaving just finishes; with "0" leaving also chains to the next step.
     */
    private String token, email, accountType, accountName, verifyCode, closeFlag;
    private EditText emailEdit, verifyCodeEdit;
    private TextView getCodeButton, confirmButton, noReminderText;
    private View backLayout, noReminderLayout;
    private volatile int secondsLeft = 62;
    /**
     * Holds getIsForce from the bind-email data. A value of 1 hides back and no-reminder and
     * swallows the back key; it stays 0 when no bind data exists.
     */
    private int bindStatus;
    private volatile boolean countingDown = true;
    /**
     * Step read from the popup order in the URL data, which handleBindResult acts on when it is 1,
     * 2 or 3. It stays 0 when there is no URL data.
     */
    private int closeAction;
    private Context context = this;

    @Override
    protected void immpProcessLogic() {

    }

    @Override
    protected void findViewById() {
        confirmButton = (TextView) this.findViewById("confirmtext");
        getCodeButton = (TextView) this.findViewById("getsmscode_btn");
        emailEdit = (EditText) this.findViewById("et_user_name");
        verifyCodeEdit = (EditText) this.findViewById("et_user_psd");
        backLayout = this.findViewById("iv_login_back_rl");

        noReminderLayout = this.findViewById("noreminder_rl");
        noReminderText = (TextView) this.findViewById("noreminder");
        //1 只显示返回   其他  按绑定状态一起显示或隐藏返回和不再提醒
        if ("1".equals(closeFlag)) {
            backLayout.setVisibility(View.VISIBLE);
        } else {
            if (bindStatus == 1) {
                backLayout.setVisibility(View.GONE);
                noReminderLayout.setVisibility(View.GONE);
            } else {
                backLayout.setVisibility(View.VISIBLE);
                noReminderLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void immpGetExtraParams() {
        token = (String) Prefs.get(context, "token", "");
        accountType = getIntent().getStringExtra("login_channel");
        if ("4".equals(accountType)) {
            String savedAccount = (String) Prefs.get(this, "account", "");
            if (!TextUtils.isEmpty(savedAccount)) {
                accountName = (String) Prefs.get(context, "account", "");
                if (TextUtils.isEmpty(accountName)) {
                    accountName = DataStore.getInstance().getUserInfo().getName();
                }
            } else {
                accountName = getIntent().getStringExtra("name");
            }
        } else {
            String name = (String) Prefs.get(this, "account", "");
            if (!TextUtils.isEmpty(name)) {
                accountName = (String) Prefs.get(context, "account", "");
                if (TextUtils.isEmpty(accountName)) {
                    accountName = DataStore.getInstance().getUserInfo().getName();
                }
            } else {
                accountName = getIntent().getStringExtra("name");
            }
        }

        if (DataStore.getInstance().getBindEmailBean() != null) {
            bindStatus = DataStore.getInstance().getBindEmailBean().getInfo().getIsForce();
        }

        closeFlag = getIntent().getStringExtra("close");
        ProfileWrapper.ProfileDetail info = DataStore.getInstance().getUrlData();
        if (info != null) {
            closeAction = info.getPopSort().getEmailStep();
        }
    }

    @Override
    protected void immpSetListener() {
        getCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        noReminderText.setOnClickListener(this);
    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("readingbladder");
    }

    @Override
    public void onClick(View v) {
        email = emailEdit.getText().toString().trim();
        verifyCode = verifyCodeEdit.getText().toString().trim();

        if (v.getId() == ResourceLookup.getViewId(context, "getsmscode_btn")) {
            sendVerifyCode();
        } else if (v.getId() == ResourceLookup.getViewId(context, "confirmtext")) {
            bindEmail();
        } else if (v.getId() == ResourceLookup.getViewId(context, "iv_login_back_rl")) {
            finish();
            if ("0".equals(closeFlag)) {
                handleBindResult(closeAction);
            }
        } else if (v.getId() == ResourceLookup.getViewId(context, "noreminder")) {
            // No-reminder records the current time under "reminderTime" and marks the user with a
            // key built from the id. For example, user id 123 stores "123" under the key
            // "123game".
            long currentTime = System.currentTimeMillis();
            String userId = DataStore.getInstance().getUserInfo().getUserId();
            Log.e("SandInflicted", "onClick:userid   ->   " + userId);
            Prefs.put(context, "reminderTime", currentTime);
            Prefs.put(context, userId + "game", userId);
            finish();
            if ("0".equals(closeFlag)) {
                handleBindResult(closeAction);
            }
        }
    }

    /**
     * Requires both email and code. The token is sent only when present, and the account name
     * resolved in setup is sent as name. A code 1 reply just closes the screen without calling
     * handleBindResult; any other code shows the server msg.
     */
    private void bindEmail() {
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(context, ResourceLookup.getStringId(context, "email_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(context, ResourceLookup.getStringId(context, "account_vcode_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(token)) params.put("token", token);
        params.put("email", email);
        params.put("vcode", verifyCode);
        params.put("name", accountName);

        HttpUtil.post("sdk/bindEmail", params, new HttpListeners.DataCallback() {
            @Override
            public void onResponseData(String data) {
                Logger.logErrorWithTag("请求结果", data);
                try {
                    JSONObject obj = new JSONObject(data);
                    int code = obj.optInt("code");
                    String msg = obj.optString("msg");
                    if (code == 1) {
                        finish();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureData(int statusCode, String error) {
                LoadingDialogHelper.show(3);
                Logger.logErrorWithTag("请求结果", error);
                ToastUtil.showNetworkError(context);
            }
        });
    }

    /**
     * Codes 1, 2 and 3 each clear the bind-email-open state and open a next step with the current
     * user's token. Code 1 goes through LoginHelper.routeBindEmailFirst, and codes 2 and 3 go
     * through BindEmailPrompt. Any other code is only logged.
     */
    private void handleBindResult(int code) {
        Log.e("SandInflicted", "emailOpen:code  -- :> " + code);
        if (code == 1) {
            DialogState.getInstance().setBindEmailOpen(false);
            LoginHelper.routeBindEmailFirst((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        } else if (code == 2) {
            DialogState.getInstance().setBindEmailOpen(false);
            BindEmailPrompt.BindEmaitTwo((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        } else if (code == 3) {
            DialogState.getInstance().setBindEmailOpen(false);
            BindEmailPrompt.BindEmaitThree((Activity) context, DataStore.getInstance().getUserInfo().getToken());
        }
    }


    /**
     * Only the email is validated here; the name sent is the one resolved in setup. Code 1 shows
     * the sent message and starts the countdown, other codes show the server msg, and a transport
     * failure shows a network error and dismisses the loading dialog.
     */
    private void sendVerifyCode() {
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(context, ResourceLookup.getStringId(context, "email_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        //先把参数对应放在hashmap中
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("name", accountName);
        HttpUtil.post("user/sendEmailVcode", params, new HttpListeners.DataCallback() {
            @Override
            public void onResponseData(String data) {
                Logger.logErrorWithTag("请求结果", data);
                try {
                    JSONObject obj = new JSONObject(data);
                    int code = obj.optInt("code");
                    String msg = obj.optString("msg");
                    if (code == 1) {
                        Toast.makeText(context, ResourceLookup.getStringId(context, "email_send_finsh"), Toast.LENGTH_SHORT).show();
                        startCountdown();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureData(int statusCode, String error) {
                Logger.logErrorWithTag("请求结果", error);
                ToastUtil.showNetworkError(context);
                LoadingDialogHelper.dismiss();
            }
        });
    }

    /**
     * One-second loop: starting from 62, the first label is 61S. The button is re-enabled, and the
     * loop ends, once the posted UI check sees a value below zero. The restored text is set from
     * the get_vcode string resource id.
     */
    public void startCountdown() {
        countingDown = true;
        secondsLeft = 62;
        getCodeButton.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (countingDown) {
                    secondsLeft--;
                    try {
                        Thread.sleep(1000);   // 间隔1秒
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (secondsLeft < 0) {
                                countingDown = false;
                                getCodeButton.setEnabled(true);
                                getCodeButton.setText(ResourceLookup.getStringId(context, "get_vcode"));
                            } else {
                                getCodeButton.setText(secondsLeft + "S");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if ("1".equals(closeFlag)) {
                finish();
            } else {
                if (bindStatus == 0) {
                    finish();
                    if ("0".equals(closeFlag)) {
                        handleBindResult(closeAction);
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countingDown = false;
    }
}
