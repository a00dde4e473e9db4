/*
 * Shows how the current user signed in and which of platform, Google, Facebook, email and phone
 * are bound, and starts binding for those that aren't. onCreate calls loadBindState, which picks
 * the language, reads the saved session token and posts sdk/getBindState. Its reply restyles the
 * bind labels and sets the bound flags that onClick checks. immpSetListener fills userName and
 * loginChannel from DataStore and chooses which bind rows are visible. Google and Facebook binds
 * both post the provider token to sdk/bindThirdUser with userToken, userName and loginChannel.
 * Facebook results come back through callbackManager in onActivityResult, and Google results
 * through the RC_SIGN_IN branch.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.centuryeachpwidget.LoadingDialogHelper;
import com.common.lib.model.Detail;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.web.WebActivity;
import com.common.lib.opennesspouredimmpweb.WebLauncher;
import com.common.lib.support.ApiResponseParser;
import com.common.lib.support.LanguageHelper;
import com.common.lib.support.LanguagePrefs;
import com.common.lib.support.Logger;
import com.common.lib.support.Prefs;
import com.common.lib.support.RequestParams;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.ToastUtil;
import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.toxicorgansmmpbase.GameBaseCommonApi;
import com.common.lib.ui.BindPhoneActivity;
import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JigglingTricks extends BaseActivity {

    /**
     * Always this activity, so the later casts to Activity and BaseActivity hold.
     */
    Context context = this;
    private LinearLayout customServiceLayout, switchAccountLayout;
    private TextView userIdText;
    private TextView mailBindText, platformBindText, facebookBindText, googleBindText, phoneBindText;
    private View mailBindLayout, platformBindLayout, facebookBindLayout, googleBindLayout;
    private TextView privacyProtocolText;
    private ImageView closeImage, loginTypeImage;
    /**
     * Boxed flags start false and are set only by the getBindState reply. Until it arrives every
     * bind click proceeds as if unbound; once a flag is true, the matching click returns at once.
     */
    private Boolean mailBound = false, googleBound = false, facebookBound = false, platformBound = false, phoneBound = false;
    /**
     * userName comes from DataStore user info in immpSetListener and userToken from the saved
     * "token" preference in loadBindState. Both are package-private because FacebookLoginCallback
     * reads them through its owner reference, alongside loginChannel.
     */
    String userName;
    String userToken;
    private String language;
    private RelativeLayout closeLayout;
    /**
     * Created only when a Facebook bind starts and null before that; onActivityResult checks this
     * before forwarding.
     */
    private CallbackManager callbackManager;
    private GoogleSignInClient googleSignInClient;
    /**
     * Null when DataStore has no user info. Otherwise it picks the visible rows and is sent as
     * login_channel in both bind requests.
     */
    String loginChannel;//登录渠道


    @Override
    protected void immpGetExtraParams() {

    }

    @Override
    protected void immpLoadViewLayout() {
        setContentView("jealousynecessity");
    }

    @Override
    protected void immpProcessLogic() {


        new SdkLoginHelper(this);


    }

    @Override
    protected void findViewById() {
        customServiceLayout = (LinearLayout) findViewById("ll_custom_service");
        switchAccountLayout = (LinearLayout) findViewById("ll_switch_account");
        userIdText = (TextView) findViewById("tv_user_id");
        privacyProtocolText = (TextView) findViewById("tv_privace_protocol");
        closeImage = (ImageView) findViewById("iv_close");

        platformBindText = (TextView)findViewById("tv_platform_bind");
        googleBindText = (TextView)findViewById("tv_google_bind");
        facebookBindText = (TextView)findViewById("tv_facebook_bind");
        mailBindText = (TextView)findViewById("tv_mail_bind");
        phoneBindText = (TextView)findViewById("tv_phone_bind");


        loginTypeImage = (ImageView)findViewById("iv_login_type");
        platformBindLayout = findViewById("ll_platform_bind");
        facebookBindLayout = findViewById("ll_facebook_bind");
        googleBindLayout = findViewById("ll_google_bind");
        mailBindLayout = findViewById("ll_mail_bind");

        closeLayout = (RelativeLayout) findViewById("iv_close_rl");
        RelativeLayout website_rl = (RelativeLayout) findViewById("website_rl");

    }

    @Override
    protected void immpSetListener() {

        customServiceLayout.setOnClickListener(this);
        switchAccountLayout.setOnClickListener(this);
        privacyProtocolText.setOnClickListener(this);
        mailBindText.setOnClickListener(this);
        platformBindText.setOnClickListener(this);
        facebookBindText.setOnClickListener(this);
        googleBindText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        phoneBindText.setOnClickListener(this);





        // Everything below needs user info. Without it userName and loginChannel stay null, the
        // user id label keeps its layout text and no row visibility changes.
        if (DataStore.getInstance().getUserInfo() != null) {
            userName = DataStore.getInstance().getUserInfo().getName();
            if (!TextUtils.isEmpty(userName)) {
                userIdText.setText(userName);
            }

            DataStore.getInstance().getUserInfo().getIsNew();

            loginChannel = DataStore.getInstance().getUserInfo().getLoginChannel();


            // Channels 1, 2 and 5 show the platform row and hide the Google, Facebook and mail
            // rows. Channels 3 and 4 show Google and Facebook, hide platform and leave the mail
            // row as inflated. Any other value, e.g. "6" or null, changes no visibility.
            if ("1".equals(loginChannel)) {
                loginTypeImage.setImageResource(ResourceLookup.getDrawableId(context, "login_type_google"));
                googleBindLayout.setVisibility(View.GONE);
                facebookBindLayout.setVisibility(View.GONE);
                platformBindLayout.setVisibility(View.VISIBLE);
                mailBindLayout.setVisibility(View.GONE);

            } else if ("2".equals(loginChannel)) {
                loginTypeImage.setImageResource(ResourceLookup.getDrawableId(context, "login_type_facebook"));
                googleBindLayout.setVisibility(View.GONE);
                facebookBindLayout.setVisibility(View.GONE);
                platformBindLayout.setVisibility(View.VISIBLE);
                mailBindLayout.setVisibility(View.GONE);

            } else if ("3".equals(loginChannel)) {
                loginTypeImage.setImageResource(ResourceLookup.getDrawableId(context, "user_name"));
                googleBindLayout.setVisibility(View.VISIBLE);
                facebookBindLayout.setVisibility(View.VISIBLE);
                platformBindLayout.setVisibility(View.GONE);

            } else if ("4".equals(loginChannel)) {
                loginTypeImage.setImageResource(ResourceLookup.getDrawableId(context, "login_type_visitor"));
                googleBindLayout.setVisibility(View.VISIBLE);
                facebookBindLayout.setVisibility(View.VISIBLE);
                platformBindLayout.setVisibility(View.GONE);

            } else if ("5".equals(loginChannel)) {
                loginTypeImage.setImageResource(ResourceLookup.getDrawableId(context, "login_type_huawei"));
                googleBindLayout.setVisibility(View.GONE);
                facebookBindLayout.setVisibility(View.GONE);
                platformBindLayout.setVisibility(View.VISIBLE);
                mailBindLayout.setVisibility(View.GONE);

            }



        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Non-null only after bindFacebook has run, so other results never reach the Facebook SDK.
        if (callbackManager!=null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // RC_SIGN_IN must match the request code in startGoogleSignIn. resultCode is not checked, so a
        // cancelled sign-in reaches the handler and ends in its ApiException branch.
        if (requestCode == GameBaseCommonApi.RC_SIGN_IN) {
            handleGoogleSignInResult(data);
        }

    }

    @Override
    public void onClick(View v) {

        // Every button, close included, depends on URL data from DataStore. Without it a click
        // only shows the toast and does nothing else.
        if (DataStore.getInstance().getUrlData() == null) {
            Toast.makeText(context, ResourceLookup.getStringId(context, "please_active_first"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (v.getId() == ResourceLookup.getViewId(context, "ll_vip_center")) {//会员中心
            Logger.logErrorWithTag("WebviewURL", DataStore.getInstance().getUrlData().getVipCenterUrl());
            new WebLauncher.Builder().setContext(context).setUrl(RequestParams.buildJumpUrl(DataStore.getInstance().getUrlData().getVipCenterUrl(), context)).launch();
        } else if (v.getId() == ResourceLookup.getViewId(context, "ll_recharge")) {//充值
            new WebLauncher.Builder().setContext(context).setUrl(RequestParams.buildJumpUrl(DataStore.getInstance().getUrlData().getRechargeUrl(), context)).launch();
        } else if (v.getId() == ResourceLookup.getViewId(context, "ll_custom_service")) {//客服


            // The stored work-order URL must already carry a query string, because the token is
            // appended with '&'. For example, ".../form?lang=x" becomes ".../form?lang=x&token="
            // followed by userToken.
            String workorderUrl = DataStore.getInstance().getUrlData().getWorkOrderUrl() + "&token=" + userToken;
            Logger.logErrorWithTag("EightdRoughtMenuActivity", "onClick:workorderUrl   " + DataStore.getInstance().getUrlData().getWorkOrderUrl());
            // Request code 1009 has no branch in onActivityResult, so its result goes only to the
            // superclass and the Facebook callback manager, if one exists.
            Intent workOrderIntent = new Intent(context, WebActivity.class);

            workOrderIntent.putExtra("url", workorderUrl);
            ((BaseActivity)context).startActivityForResult(workOrderIntent, 1009);



        } else if (v.getId() == ResourceLookup.getViewId(context, "ll_switch_account")) {//切换账号
            // The listener is optional; the screen closes either way.
            if (DataStore.getInstance().getmFloatAccountChangeListner() != null) {
                DataStore.getInstance().getmFloatAccountChangeListner().onsuccess();
            }
            finish();
        } else if (v.getId() == ResourceLookup.getViewId(context, "tv_privace_protocol")) {
            new WebLauncher.Builder().setContext(context).setUrl(DataStore.getInstance().getUrlData().getPrivacyUrl()).launch();
        } else if (v.getId() == ResourceLookup.getViewId(context, "iv_close") || v.getId() == ResourceLookup.getViewId(context, "iv_close_rl")) {//关闭
            finish();
        } else if (v.getId() == ResourceLookup.getViewId(context, "tv_mail_bind")) {//绑定邮箱
            if (mailBound) {
                return;
            }
            // Mail and phone binding hand over to another screen and finish this one. Bind state
            // is fetched only in onCreate, so it is refreshed only when a new instance is created.
            Intent mailBindIntent = new Intent(context, SandInflicted.class);
            mailBindIntent.putExtra("login_channel", loginChannel);
            mailBindIntent.putExtra("name", userName);
            mailBindIntent.putExtra("close", "1");
            startActivity(mailBindIntent);
            finish();
        } else if (v.getId() == ResourceLookup.getViewId(context, "tv_google_bind") ) {//绑定google
            if (googleBound) {
                return;
            }
            // initGoogleClient must run before startGoogleSignIn, which reads googleSignInClient.
            // The client is rebuilt on each click with the current Google client id.
            initGoogleClient(context);
            startGoogleSignIn();
        } else if (v.getId() == ResourceLookup.getViewId(context, "tv_facebook_bind") ) {//绑定facebook
            if (facebookBound) {
                return;
            }
            bindFacebook();


        } else if (v.getId() == ResourceLookup.getViewId(context, "tv_platform_bind") ) {//绑定平台
            if (platformBound) {
                return;
            }
            // Unlike mail and phone, this leaves the screen open after handing the caller activity
            // to EnigmaticNotes.
            EnigmaticNotes.setCallerActivity((Activity)context);
            startActivity(new Intent(context, EnigmaticNotes.class));
        } else if (v.getId() == ResourceLookup.getViewId(context, "tv_phone_bind") ) {//绑定手机
            if (phoneBound) {
                return;
            }
            BindPhoneActivity.start((Activity) context);
            finish();

        }
    }


    private void bindFacebook() {
        // Each attempt replaces the field with a fresh manager. Registering after starting login
        // is enough, because the login result arrives later through onActivityResult, which
        // forwards it to this manager.
        callbackManager = CallbackManager.Factory.create();
        // Only public_profile is requested; the resulting access token is what
        // FacebookLoginCallback sends to be bound.
        LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager,new FacebookLoginCallback(this));//调用回调接口

    }

    //初始化GoogleSignInClient对象
    public void initGoogleClient(Context context) {
        //1.新建一个GoogleSignInOptions对象并配置需要获取的用户数据

        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(DataStore.getInstance().getGoogleClientId())
                .requestEmail()
                .build();
        // requestIdToken makes the signed-in account carry an ID token for the configured client
        // id, which handleGoogleSignInResult sends as id_token.
        googleSignInClient = GoogleSignIn.getClient(context, signInOptions);

    }

    private void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The result returns through onActivityResult under the same RC_SIGN_IN code.
        startActivityForResult(signInIntent, GameBaseCommonApi.RC_SIGN_IN);
    }

    private void handleGoogleSignInResult(Intent intent) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, so no bind
            // request is sent in that case.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            String idToken = account.getIdToken();
            Map<String, String> params = RequestParams.buildCommonParams();
            params.put("token", userToken);
            params.put("id_token", idToken);
            params.put("name", userName);
            // Channel_id "1" matches the loginChannel value that shows the Google icon, just as
            // "2" does for Facebook.
            params.put("channel_id", "1");
            params.put("login_channel", loginChannel);

            HttpUtil.post("sdk/bindThirdUser", params, new HttpListeners.DataCallback() {
                @Override
                public void onFailureData(int code, String msg) {
                    Logger.logErrorWithTag("请求结果", msg);
                    ToastUtil.showNetworkError(context);
                }

                @Override
                public void onResponseData(String response) {
                    Logger.logError("请求 返回  onGoogleLoginResult   -- >" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");

                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        // Code 1 stores the new session token and closes; code 6 closes without
                        // storing. Any other code only shows msg and keeps the screen open, and so
                        // does a reply that fails to parse.
                        if (code == 1) {
                            String token = jsonObject.optJSONObject("data").optString("token");
                            Prefs.put(context, "token", token);
                            finish();
                        } else if (code == 6) {

                            finish();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Toast.makeText(context, ResourceLookup.getStringId(context, "google_service_null"), Toast.LENGTH_SHORT).show();
            LoadingDialogHelper.show(3);
        }
    }





    private void setBoundStyle(TextView textView) {

        // Builds "【text】" from the string resource named by label; every language branch opens
        // with the same bracket, so only the resource decides the text. language is set in
        // loadBindState before the request, so it is non-null when the reply calls this. Gray
        // marks a bound method.
        String label = "already_bind";
        StringBuilder labelText;
        if (language.equals("zh_CN")) {
            labelText = new StringBuilder("【");
        } else if (language.equals("zh_TW")) {
            labelText = new StringBuilder("【");
        } else if (language.equals("en_US") || language.equals("en")) {
            labelText = new StringBuilder("【");
        } else {
            labelText = new StringBuilder("【");
        }

        labelText.append(context.getString(ResourceLookup.getStringId(context, label))).append("】");
        textView.setText(labelText.toString());
        textView.setTextColor(Color.parseColor("#6B6B6B"));


    }


    private void setUnboundStyle(TextView textView) {

        // Same bracket pattern with the Gotobind resource. Red marks a method that can still be
        // bound, and its click goes ahead.
        String label = "Gotobind";
        StringBuilder labelText;
        if (language.equals("zh_CN")) {
            labelText = new StringBuilder("【");
        } else if (language.equals("zh_TW")) {
            labelText = new StringBuilder("【");
        } else if (language.equals("en_US") || language.equals("en")) {
            labelText = new StringBuilder("【");
        } else {
            labelText = new StringBuilder("【");
        }

        labelText.append(context.getString(ResourceLookup.getStringId(context, label))).append("】");
        textView.setText(labelText.toString());
        textView.setTextColor(Color.parseColor("#FF0E38"));

    }


    private void setChangeAccountStyle(TextView textView) {

        // Used only for the unbound platform row, pairing the red colour with the
        // Change_account_link resource instead of Gotobind.
        String changeAccountLabel = "Change_account_link";
        StringBuilder changeAccountText;
        if (language.equals("zh_CN")) {
            changeAccountText = new StringBuilder("【");

        } else if (language.equals("zh_TW")) {
            changeAccountText = new StringBuilder("【");

        } else if (language.equals("en_US") || language.equals("en")) {
            changeAccountText = new StringBuilder("【");

        } else {
            changeAccountText = new StringBuilder("【");

        }
        changeAccountText.append(context.getString(ResourceLookup.getStringId(context, changeAccountLabel))).append("】");
        textView.setText(changeAccountText.toString());
        textView.setTextColor(Color.parseColor("#FF0E38"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bind state is loaded once per instance, right after super.onCreate; returning to an
        // existing instance keeps its old flags and labels.
        loadBindState();

    }

    private void loadBindState() {
        // An empty saved language falls back to the default. A saved "en" becomes "en_US", while
        // "zh_TW" stays as it is.
        if (TextUtils.isEmpty(LanguagePrefs.getLanguage(DataStore.getInstance().getContext()))) {
            language = LanguageHelper.getDefaultLanguage();
        } else {
            language = LanguagePrefs.getLanguage(DataStore.getInstance().getContext());
            if (language.equals("en")) {
                language = "en_US";
            }
            Log.e("EightdRoughtMenuActivity", "post:language " + language);
        }

        Map<String, String> params = RequestParams.buildCommonParams();
        // "" is the fallback when no token is saved. The value is kept in userToken for the bind
        // requests and the work-order URL.
        userToken = (String) Prefs.get(this, "token", "");
        params.put("token", userToken);
        HttpUtil.post("sdk/getBindState", params, new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int code, String msg) {
                Logger.logErrorWithTag("请求结果", msg);
                ToastUtil.showNetworkError(context);

            }

            @Override
            public void onResponseData(String response) {
                Logger.logErrorWithTag("请求返回", response);
                Detail bindStatus = ApiResponseParser.parseBindStatus(response);
                // A null parse result or missing info leaves every label and flag as it was.
                if (bindStatus != null) {
                    if (bindStatus.getInfo() != null) {

                        // Each method counts as bound only when its flag is exactly 1; any other
                        // value, e.g. 0 or 2, gives the unbound style. Only the platform row uses
                        // the change-account wording when unbound.
                        if (bindStatus.getInfo().getPtBind() == 1) {
                            setBoundStyle(platformBindText);
                            platformBound = true;
                        } else {
                            setChangeAccountStyle(platformBindText);
                            platformBound = false;
                        }

                        if (bindStatus.getInfo().getGgBind() == 1) {
                            setBoundStyle(googleBindText);
                            googleBound = true;
                        } else {
                            setUnboundStyle(googleBindText);
                            googleBound = false;
                        }

                        if (bindStatus.getInfo().getFbBind() == 1) {
                            setBoundStyle(facebookBindText);
                            facebookBound = true;
                        } else {
                            setUnboundStyle(facebookBindText);
                            facebookBound = false;
                        }

                        if (bindStatus.getInfo().getEmailBind() == 1) {
                            setBoundStyle(mailBindText);
                            mailBound = true;
                        } else {
                            setUnboundStyle(mailBindText);
                            mailBound = false;
                        }

                        if (bindStatus.getInfo().getMobileBind() == 1) {
                            setBoundStyle(phoneBindText);
                            phoneBound = true;
                        } else {
                            setUnboundStyle(phoneBindText);
                            phoneBound = false;
                        }



                    }

                }

            }
        });
    }

}
