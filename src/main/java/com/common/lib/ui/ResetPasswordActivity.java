/*
 * Sets a new password for the account passed as the "account" extra, posting password and
 * confirmation with the common params. On code 1 it logs in through LoginHelper with the same name
 * and the new password; other codes show the server msg. findViewById shows the username read in
 * immpGetExtraParams, so that hook must run first. The back key is consumed, so only the back view
 * closes the screen.
 */
package com.common.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.centuryeachpwidget.LoadingDialogHelper;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.support.LoginHelper;
import com.common.lib.support.RequestParams;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.ToastUtil;
import com.common.lib.toxicorgansmmpbase.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码Activity.
 */
public class ResetPasswordActivity extends BaseActivity {

    private Context context = this;
    private EditText  passwordEdit;
    private EditText  repasswordEdit;
    private Button    submitButton;
    private TextView  usernameText;
    private View      backView;
    /**
     * From the "account" extra; shown in usernameText and sent as "username".
     */
    private String    username;
    private String    password;
    private String    repassword;

    /**
     * 重置密码(发起http调用).
     *
     * @param password   密码
     * @param repassword 确认密码
     */
    private void resetPassword(final String password, String repassword) {
        // Whether the two passwords match is decided by the server, which answers through code and
        // msg.
        HashMap<String, String> params = RequestParams.buildCommonParams();
        params.put("username", username);
        params.put("password", password);
        params.put("repassword", repassword);

        HttpUtil.post("sdk/googleUpdatePwd", params, new HttpListeners.DataCallback() {
            @Override
            public void onResponseData(String responseStr) {
                try {
                    JSONObject response = new JSONObject(responseStr);
                    int code = response.optInt("code");
                    String msg = response.optString("msg");
                    if (code == 1){
                        // Logs in with the password just set, so a successful reset leads straight
                        // into sign-in.
                        LoginHelper.loginWithPassword((Activity)context,username,password);
                    }else {
                        ToastUtil.showToast(context,msg);
                    }
                } catch (JSONException e) {
                    // A response that isn't valid JSON is only logged; the user sees no message.
                    e.printStackTrace();
                }
            }

            // 请求失败后的回调。
            @Override
            public void onFailureData(int errorCode, String errorMsg) {
                LoadingDialogHelper.show(3);
                Log.e("请求结果", errorMsg);
                ToastUtil.showNetworkError(context);
            }
        });
    }

    @Override
    protected void findViewById() {

        passwordEdit = (EditText) findViewById("et_user_psw");
        repasswordEdit = (EditText) findViewById("again_et_user_psd");
        submitButton = (Button) findViewById("account_security_button");
        usernameText = (TextView) findViewById("text_username");
        backView = findViewById("iv_login_back_rl");

        usernameText.setText(username);
    }

    /**
     * 获取并处理Intent携带的数.
     */
    @Override
    protected void immpGetExtraParams() {
        Intent intent = getIntent();
        username = intent.getStringExtra("account");
    }

    // 加载布局文件。
    @Override
    protected void immpLoadViewLayout() {
        setContentView("birdswilful");
    }

    // 逻辑处理。
    @Override
    protected void immpProcessLogic() {
    }

    @Override
    protected void immpSetListener() {
        submitButton.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    /**
     * 监听屏幕上View的点击事件。
     */
    @Override
    public void onClick(View v) {

        // Both fields are read on every click, including a back tap.
        password = passwordEdit.getText().toString();
        repassword = repasswordEdit.getText().toString();

        if (v.getId() == ResourceLookup.getViewId(context, "account_security_button")) {
            // Empty fields are rejected before any request; the text isn't trimmed, so a single
            // space counts as input.
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(repassword)) {
                resetPassword(password, repassword);
            } else {
                Toast.makeText(context,
                        ResourceLookup.getStringId(context, "The_input_cannot_be_null"),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == ResourceLookup.getViewId(context, "iv_login_back_rl")) {
            finish();
        }
    }

    // 监听back键按下。
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press returns true and is swallowed, so the screen stays open; repeated
        // presses and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
