/*
 * Asks for an email address and requests a verification code for it. If the name extra is present,
 * it is shown and used as the account name. Otherwise the name comes from a saved preference,
 * chosen by the stored user's login channel. The login_channel extra picks the icon. Tapping send
 * posts email and name to user/sendEmailVcode. A reply code of 1 opens VerifyEmailCodeActivity
 * with the same email and name and closes this screen; any other code shows the server's msg.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.centuryeachpwidget.LoadingDialogHelper;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.ToastUtil;
import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.ui.VerifyEmailCodeActivity;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送邮箱验证码界面
 */
public class HoodedProphets  extends BaseActivity {

    /**
     * The activity itself, kept as a Context for resource lookups, toasts and intents, including
     * inside the HTTP callbacks.
     */
    private Context context;
    private TextView tvSendEmailCode;
    private EditText etEmail;
    private View btnSendEmail;
    private ImageView imgLoginType;
    private ImageView imgBack;
    private RelativeLayout rlBack;

    private String email;  // 邮箱地址
    private String name;
    /**
     * Account name sent with the request and passed on to the next screen. It is set in
     * sendEmailCode and kept between taps, so a later tap with no matching preference reuses the
     * earlier value.
     */
    private String userName;
    private String loginChannel;
    private String userType ; //用户类型

    public HoodedProphets() {
        context = this;
    }


    @Override
    protected void findViewById() {
        tvSendEmailCode = (TextView) findViewById("tv_send_emailcode");
        etEmail = (EditText) findViewById("et_send_email");
        btnSendEmail = findViewById( "btn_send_email");
        imgLoginType = (ImageView) findViewById( "image_send_emailcode");
        imgBack = (ImageView) findViewById( "send_emailcode_back");
        rlBack = (RelativeLayout) findViewById( "send_emailcode_back_rl");
    }

    @Override
    protected void immpGetExtraParams() {
        // Read once here. A null or empty name makes sendEmailCode fall back to stored preferences
        // and leaves the layout's own text in tvSendEmailCode.
        name = getIntent().getStringExtra("name");
        Logger.logDebug("EightdRoughtSendEmailCodeActivity", "gameGetExtraParams:getName  ---- > " + name);
    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView( "commutersstaff");
    }

    @Override
    protected void immpProcessLogic() {
        // Channel codes "1" to "5" each map to a drawable looked up by name. Any other value,
        // including a missing extra, leaves the icon the layout defines. imgLoginType must already
        // be bound by findViewById.
        loginChannel = getIntent().getStringExtra("login_channel");
        if ("1".equals(loginChannel)) {
            imgLoginType.setImageResource(ResourceLookup.getDrawableId(context,"login_type_google"));
        } else if ("2".equals(loginChannel)) {
            imgLoginType.setImageResource(ResourceLookup.getDrawableId(context,"login_type_facebook"));
        } else if ("3".equals(loginChannel)) {
            imgLoginType.setImageResource(ResourceLookup.getDrawableId(context,"user_name"));
        }else if ("4".equals(loginChannel)) {
            imgLoginType.setImageResource(ResourceLookup.getDrawableId(context,"login_type_visitor"));
        } else if ("5".equals(loginChannel)) {
            imgLoginType.setImageResource(ResourceLookup.getDrawableId(context,"login_type_huawei"));
        }

        if (!TextUtils.isEmpty(name)) {
            tvSendEmailCode.setText(name);
        }
    }

    @Override
    protected void immpSetListener() {
       // One onClick serves all three views; the back image and its surrounding layout both close
       // the screen.
       btnSendEmail.setOnClickListener(this);
       imgBack.setOnClickListener(this);
       rlBack.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // View ids are resolved by name on each click, matching how findViewById binds them by
        // name.
        if (v.getId() == ResourceLookup.getViewId(context,"btn_send_email")) {
            sendEmailCode();
        } else if (v.getId() == ResourceLookup.getViewId(context,"send_emailcode_back") || v.getId() == ResourceLookup.getViewId(context,"send_emailcode_back_rl")) {
            finish();
        }
    }

    private void sendEmailCode() {
        //1、获取控件内容
        email = etEmail.getText().toString().trim();

        //2、判断内容合法性
        if (TextUtils.isEmpty(email)) {
            // An address made only of spaces is empty after trim, so it stops here before any
            // request.
            Toast.makeText(context, ResourceLookup.getStringId(context,"email_null"), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isEmpty(name)) {
            userName = name;
        } else {
            // Channel "4" reads the account_fast preference, and every other channel reads the
            // account preference. An empty preference leaves userName unchanged.
            userType = DataStore.getInstance().getUserInfo().getLoginChannel();
            if ("4".equals(userType)){
                if (!TextUtils.isEmpty((String)Prefs.get(this,"account_fast",""))){
                    userName = (String)Prefs.get(context,"account_fast","");
                }
            }else {
                if (!TextUtils.isEmpty((String)Prefs.get(this,"account",""))){
                    userName = (String)Prefs.get(context,"account","");
                }
            }

        }


        //3、 发送请求
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("name", userName);
        // The request completes later in the callback, which reads email and userName back from
        // fields, so the callback uses the values from the latest tap.
        HttpUtil.post("user/sendEmailVcode", map, new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int code, String msg) {
                Logger.logDebug("请求结果", msg);
                ToastUtil.showNetworkError(context);
                LoadingDialogHelper.dismiss();
            }

            @Override
            public void onResponseData(String response) {
                Logger.logDebug("请求结果", response);
                try {
                    JSONObject jsonObjece = new JSONObject(response);
                    // optInt yields 0 when code is absent, so a reply without it takes the else
                    // branch and shows msg.
                    int code = jsonObjece.optInt("code");
                    String msg = jsonObjece.optString("msg");
                    if (code == 1) {
                        Intent intent = new Intent(context, VerifyEmailCodeActivity.class);
                        intent.putExtra("email", email);
                        intent.putExtra("name", userName);
                        startActivity(intent);
                        // Finishing removes this screen, so going back from the verification
                        // screen does not return here.
                        finish();
                    } else {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed; the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }
}
