/*
 * Resets an account password with an emailed verification code. Setup loads the saved account list
 * from the "selectphone" preference, builds a drop-down popup on it and prefills the username with
 * the first entry. The list icon click, popup dismissal and item selection all keep popupShowing
 * in step with the popup. The code button posts user/sendEmailVcode and, on code 1, starts a
 * background countdown that disables the button. The confirm button posts user/resetPwd and, on
 * code 1, stores the new password and user info, opens AuthorRuined with FLAG_ACTIVITY_CLEAR_TOP
 * and closes; onDestroy clears countingDown so the countdown thread leaves its loop.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.callbacks.ItemsListener;
import com.common.lib.centuryeachpwidget.LoadingDialogHelper;
import com.common.lib.model.Links;
import com.common.lib.model.ProfileResponse;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.popup.AccountListPopup;
import com.common.lib.support.ApiResponseParser;
import com.common.lib.support.LoginSaver;
import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.ToastUtil;
import com.common.lib.toxicorgansmmpbase.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 */
public class QuarterEqually extends BaseActivity {
    private String userName, email, verifyCode, newPassword;
    private View backImage, loginNameToggle, loginView;
    private EditText usernameEdit, emailEdit, confirmPasswordEdit, phoneCodeEdit;
    private Button confirmButton;
    private TextView getCodeButton;
    /**
     * Countdown start value. Each tick decrements it once before sleeping, so the first label
     * shown is 61S, and the button comes back only after the value drops below zero.
     */
    private volatile int secondsLeft = 62;
    /**
     * Loop flag shared between the countdown thread and the UI thread, hence volatile. It is
     * cleared when the count goes negative or when the activity is destroyed.
     */
    private volatile boolean countingDown = true;
    private Context context = this;
    private List<Links> loginNames = null;
    private AccountListPopup<Links> loginNamePopup;
    /**
     * Tracks whether the account popup is open, so the toggle icon knows whether to show the popup
     * or dismiss it.
     */
    private Boolean popupShowing = false;

    /**
     * 弹窗中删除帐号
     */
    private ItemsListener accountRemovedListener = new ItemsListener() {
        // Removes the entry at index from the given list, saves the list back under "selectphone",
        // then refills the username from the re-read list. For example, with [a, b] and index 0,
        // [b] is saved and b's URL is shown; when the list ends up empty, the field is cleared. A
        // null or empty list is ignored.
        @Override
        public void onItemsLoaded(int index, List<Links> accountList) {
            if (accountList != null && accountList.size() > 0) {
                accountList.remove(index);
                Prefs.putList(QuarterEqually.this.context, accountList, "selectphone");
                popupShowing = false;
                // 重新获取列表，并填入输入框
                List<Links> accounts = Prefs.getList(QuarterEqually.this, "selectphone");
                if (accounts != null && accounts.size() > 0) {
                    Links account = accounts.get(0);
                    usernameEdit.setText(account.getUrl());
                } else {
                    usernameEdit.setText(null);
                }
            }
        }
    };

    /**
     * Resets the flag however the popup closes, for example by a tap outside, so the next icon
     * click opens it again instead of trying to dismiss it.
     */
    private PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            popupShowing = false;
        }
    };

    /**
     * 帐号选择监听
     */
    private AdapterView.OnItemClickListener loginNameClickListener = new AdapterView.OnItemClickListener() {
        // Closes the popup before filling the username with the chosen entry's URL. The position
        // indexes loginNames, the same list the popup was built from.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            loginNamePopup.dismiss();
            popupShowing = false;
            String name = loginNames.get(position).getUrl();
            usernameEdit.setText(name);
        }
    };

    @Override
    protected void immpProcessLogic() {
        fillLoginName();
    }

    @Override
    protected void findViewById() {
        usernameEdit = (EditText) this.findViewById("resetpsw_username");
        emailEdit = (EditText) this.findViewById("resetpsw_emailaddress");
        phoneCodeEdit = (EditText) this.findViewById("et_phonecode");
        confirmPasswordEdit = (EditText) this.findViewById("ed_confirmpsw");
        confirmButton = (Button) this.findViewById("confirm_change_btn");
        getCodeButton = (TextView) this.findViewById("getsmscode_btn");
        backImage = this.findViewById("goback_image");
        loginNameToggle = this.findViewById("iv_login_name_list");
        loginView = this.findViewById("login_view");
    }

    @Override
    protected void immpGetExtraParams() {
        //获取本地帐号列表
        loginNames = Prefs.getList(context, "selectphone");
        //列表弹窗
        loginNamePopup = new AccountListPopup<>(this, loginNames, loginNameClickListener, accountRemovedListener);
        loginNamePopup.setOnDismissListener(popupDismissListener);
    }

    @Override
    protected void immpSetListener() {
        confirmButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        loginNameToggle.setOnClickListener(this);
    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("toespost");
    }

    /**
     * Dispatches on view id, resolving each id from its resource name at click time. The back
     * image closes this screen and opens AuthorRuined; the list icon flips popupShowing and either
     * shows the popup under loginView or dismisses it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceLookup.getViewId(context, "getsmscode_btn")) {
            sendVerifyCode();
        } else if (v.getId() == ResourceLookup.getViewId(context, "confirm_change_btn")) {
            resetPassword();
        } else if (v.getId() == ResourceLookup.getViewId(context, "goback_image")) {
            finish();
            AuthorRuined.start((Activity) context);
        } else if (v.getId() == ResourceLookup.getViewId(context, "iv_login_name_list")) {
            if (popupShowing) {
                popupShowing = false;
                if (loginNamePopup != null) loginNamePopup.dismiss();
            } else {
                popupShowing = true;
                if (loginNamePopup != null) loginNamePopup.showAsDropDown(loginView);
            }
        }
    }

    /**
     * Checks the email first, then the username, and stops with a toast at the first empty one.
     * The request sends both values with check_is_match set to 1. A reply with code 1 shows the
     * sent message and starts the countdown; any other code shows the server msg, and unparsable
     * JSON is only printed.
     */
    private void sendVerifyCode() {
        email = emailEdit.getText().toString().trim();
        userName = usernameEdit.getText().toString().trim();

        if (TextUtils.isEmpty(email)) {
            Toast.makeText(context, ResourceLookup.getStringId(context, "email_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(context, R.string.login_account_null, Toast.LENGTH_SHORT).show();
            return;
        }

        //先把参数对应放在hashmap中
        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("name", userName);
        params.put("check_is_match", "1");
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
                // On a transport failure the user sees a network error and the loading dialog is
                // dismissed. The countdown is not started, so the code button stays usable.
                Logger.logErrorWithTag("请求结果", error);
                ToastUtil.showNetworkError(context);
                LoadingDialogHelper.dismiss();
            }
        });
    }

    /**
     * 填充账号
     */
    private void fillLoginName() {
        if (loginNames != null && loginNames.size() > 0) {
            userName = loginNames.get(0).getUrl();
            usernameEdit.setText(!TextUtils.isEmpty(userName) ? userName : null);
        }
    }

    /**
     * All four fields must be non-empty, otherwise a single toast is shown. The new password is
     * sent as both pwd_new and pwd_new2, and verify_type 2 is sent with the code as verify_value.
     */
    public void resetPassword() {
        email = emailEdit.getText().toString().trim();
        userName = usernameEdit.getText().toString().trim();
        newPassword = confirmPasswordEdit.getText().toString().trim();
        verifyCode = phoneCodeEdit.getText().toString().trim();

        String login_type = (String) Prefs.get(this, "login_type", "");

        if (TextUtils.isEmpty(email)
                || TextUtils.isEmpty(userName)
                || TextUtils.isEmpty(newPassword)
                || TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(context, ResourceLookup.getStringId(context, "The_input_cannot_be_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> passwordParams = new HashMap<>();
        passwordParams.put("name", userName);
        passwordParams.put("pwd_new", newPassword);
        passwordParams.put("pwd_new2", newPassword);
        passwordParams.put("verify_type", "2");
        passwordParams.put("verify_value", verifyCode);

        HttpUtil.post("user/resetPwd", passwordParams, new HttpListeners.DataCallback() {
            @Override
            public void onResponseData(String data) {
                Logger.logError("请求 重置密码 confirmResetpsw --->  " + data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // On success the new password is saved under "psd", and the user info parsed
                    // from the same reply is stored with it. FLAG_ACTIVITY_CLEAR_TOP closes any
                    // activities above an existing AuthorRuined instance before this screen
                    // finishes.
                    if (code == 1) {
                        Prefs.put(context, "psd", newPassword);
                        ProfileResponse userInfo = ApiResponseParser.parseUserInfo(data);
                        LoginSaver.saveLoggedOutUser(context, userInfo, newPassword);
                        Intent intent = new Intent(context, AuthorRuined.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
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
                Logger.logErrorWithTag("请求结果", error);
                ToastUtil.showNetworkError(context);
            }
        });
    }

    /**
     * Disables the code button and starts a thread that ticks once a second: it decrements
     * secondsLeft, sleeps, then posts a UI update. Starting from 62, the button shows 61S, 60S and
     * so on down to 0S. On the tick that reaches -1, the UI runnable clears countingDown,
     * re-enables the button and restores the get_vcode text, which lets the loop end.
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
                                getCodeButton.setText(context.getText(ResourceLookup.getStringId(context, "get_vcode")));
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
    protected void onDestroy() {
        super.onDestroy();
        countingDown = false;
    }
}
