/*
 * Drives the login screen: account and password login, guest login, and Facebook and Google
 * sign-in. Every route needs the protocol checkbox to be ticked, and the password, Google and
 * Facebook routes also share a 500 ms click debounce. Saved accounts come from the "selectphone"
 * list in Prefs. The password flow reads each Links entry's url as the account and its body as the
 * password, while the third-party flows read or match its title as an id. The first entry
 * pre-fills the inputs, and a drop-down popup lets the user pick or delete entries. Google results
 * arrive through onActivityResult, and Facebook results are forwarded to SdkLoginHelper; both
 * success callbacks store the parsed profile in DataStore before handing off to LoginHelper.
 */
package com.common.lib.overwroughtabsurdimmpui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.callbacks.ItemsListener;
import com.common.lib.callbacks.LoginListener;
import com.common.lib.callbacks.MessageListener;
import com.common.lib.centuryeachpwidget.LoadingDialogHelper;
import com.common.lib.model.Links;
import com.common.lib.model.ProfileResponse;
import com.common.lib.opennesspouredimmpweb.WebLauncher;
import com.common.lib.popup.AccountListPopup;
import com.common.lib.support.ApiResponseParser;
import com.common.lib.support.LanguageHelper;
import com.common.lib.support.LanguagePrefs;
import com.common.lib.support.LoginHelper;
import com.common.lib.support.Logger;
import com.common.lib.support.ErrorReporter;
import com.common.lib.support.Prefs;
import com.common.lib.support.RandomCodeUtil;
import com.common.lib.support.ResourceLookup;
import com.common.lib.toxicorgansmmpbase.BaseActivity;
import com.common.lib.toxicorgansmmpbase.GameBaseCommonApi;
import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.List;

public class AuthorRuined extends BaseActivity {

    /**
     * Anchor that the saved-account popup drops down from when the list button is tapped.
     */
    private View loginAnchorView;

    //登陆 注册那一块view
    private ImageView passwordToggle;
    private TextView loginButton, serviceProtocolView, forgotPasswordView;
    private CheckBox protocolCheckBox;
    /**
     * selectPhoneLayout is the fr_select view; in onClick it toggles password visibility rather
     * than picking an account.
     */
    private View registerLayout, accountListButton,selectPhoneLayout;
    private EditText accountInput;
    private EditText passwordInput;

    //其他三方登陆的view
    private RelativeLayout visitorLoginLayout, facebookLoginLayout, googleLoginLayout;

    /**
     * 账号选择相关
     */
    private List<Links> accountList = null;
    private String savedAccount, savedPassword;
    /**
     * Trimmed copies of the inputs, taken by doLogin just before validation and the password login
     * call.
     */
    private String accountText, passwordText;
    private AccountListPopup<Links> accountPopup;
    /**
     * Tracks whether the account popup is open so the list button can toggle it. The dismiss
     * listener and the removal callback set it back to false, so the next tap opens the popup
     * again.
     */
    private Boolean popupShowing = false;

    private int loginState, pwdChanged;
    private String username;
    private  String language;

    //Facebook登录
    private SdkLoginHelper sdkLoginHelper;
    private String fbUserId;
    /**
     * Id sent with the Facebook token. It starts as a RandomCodeUtil code; if a saved entry's
     * title equals the cached Facebook id, that entry's body replaces it. It is set once per
     * instance, so a matched value stays for later attempts.
     */
    private String userId = RandomCodeUtil.randomSixDigitCode() + "";
    //Google登录
    private String googleUserId;
    /**
     * Saved list reread while handling the Google result; only its first entry is used.
     */
    private List<Links> googleAccountList = null;

    // 在Activity的任何地方调用这个方法启动登录界面
    public static void start(Activity activity) {
        // Launches this screen for result with request code 1002 and FLAG_ACTIVITY_CLEAR_TOP. A
        // null activity is only logged.
        if (activity != null) {
            Logger.logError("OpenActivity");
            Intent intent = new Intent(activity, AuthorRuined.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 1002);
        } else {
            Logger.logError("OpenActivity context null");
        }


    }

    /**
     * Picks an id, then signs in with the Google account through SdkLoginHelper, passing "1" and
     * that id. On success the profile is stored before LoginHelper.loginWithGoogle runs. A failure
     * callback, or an ApiException from the task, shows a toast and calls
     * LoadingDialogHelper.show(3).
     */
    private void handleGoogleSignInResult(Intent data) {
        //处理来自google账号验证的返回结果
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

        /**
         *      从本地中取出id
         */
        googleAccountList = Prefs.getList(mContext, "selectphone");

        // The id is the title of the first saved entry, or a fresh RandomCodeUtil code when there
        // are no saved entries. A null first entry leaves the previous googleUserId in place.
        if (googleAccountList != null && googleAccountList.size() > 0) {
            /* 取列表中第一个账户的id*/

            Links link = googleAccountList.get(0);
            if (link != null) {
                googleUserId = link.getTitle();
            }

        } else {
            googleUserId = RandomCodeUtil.randomSixDigitCode() + "";
        }


        try {
            // 验证成功，获取账号信息
            GoogleSignInAccount account = task.getResult(ApiException.class);

            //用Google账号登录
            sdkLoginHelper.immpfirebaseAuthWithGoogle(account, new MessageListener() {
                @Override
                public void onFailure(int code, String message) {
                    LoadingDialogHelper.show(3);
                    Toast.makeText(AuthorRuined.this, message, Toast.LENGTH_SHORT).show();
                    // The app-level listener hears of the failure only when DataStore and its
                    // listener are both present.
                    if (DataStore.getInstance() != null && DataStore.getInstance().getAppLoginListener() != null) {
                        DataStore.getInstance().getAppLoginListener().onLoginFailed(code, message);
                    }
                }

                @Override
                public void onMessage(String message) {
                    // message is the raw server response. It is saved first so that, when it holds
                    // a profile detail, DataStore is updated before the hand-off.
                    saveLoginUser(message);
                    LoginHelper.loginWithGoogle(mContext, message,googleUserId);
                }
            }, "1", googleUserId);
        } catch (ApiException e) {
            Toast.makeText(this, R.string.google_service_null, Toast.LENGTH_SHORT).show();
            LoadingDialogHelper.show(3);
            ErrorReporter.submitError(e.getMessage(), "google_login");
        }
    }

    /**
     * Parses a server response. Only when it yields a non-null detail does it mark DataStore as
     * logged in and store that detail; otherwise DataStore is left unchanged.
     */
    private void saveLoginUser(String message) {
        ProfileResponse userInfo = ApiResponseParser.parseUserInfo(message);
        if (userInfo != null && userInfo.getDetail() != null) {
            DataStore.getInstance().setLogin(true).setUserInfo(userInfo.getDetail());

        }
    }



    //验证是否登陆过
    private boolean checkAlreadyLogined() {
        // Shows the already-logged-in toast as a side effect when it returns true; callers simply
        // return on true.
        if (DataStore.getInstance().isLogin()) {
            Toast.makeText(this, ResourceLookup.getStringId(mContext,"account_has_logined"), Toast.LENGTH_SHORT).show();
            return true;
        } else {
           return  false;
        }

    }

    //facebook登陆
    private void facebookLogin() {

        try {
            if (checkAlreadyLogined()) {
                return;
            }
            // The SDK flow runs asynchronously, so the callbacks below fire later, and only
            // success goes on to the token step. The catch covers only exceptions thrown while
            // starting the flow.
            sdkLoginHelper.immpfacebookLogin(this, new LoginListener() {
                @Override
                public void onSuccess(LoginResult facebook) {
                    Logger.logErrorWithTag("登陆成功--->", "facebook");
                    LoadingDialogHelper.show(AuthorRuined.this);
                    //先判断本地是否缓存了Facebook的id
                    accountList = Prefs.getList(AuthorRuined.this.mContext, "selectphone");
                    fbUserId = (String) Prefs.get(AuthorRuined.this.mContext, "fb_login", "");//缓存Facebook的id
                    Logger.logErrorWithTag("PurewhiteSDKLoginActivity", "onSuccess: fbuserid " + fbUserId);

                    if (accountList != null && accountList.size() > 0) {

                        // Linear search for the saved entry whose title equals the cached id; the
                        // first match wins and its body becomes userId.
                        for (int i = 0; i < accountList.size(); i++) {
                            Links link = accountList.get(i);

                            if (fbUserId.equals(link.getTitle())) {
                                Logger.logErrorWithTag("PurewhiteSDKLoginActivity", "onSuccess: 找到对应用户 " + link.getTitle());
                                userId = link.getBody();
                                break;
                            }

                        }

                    }


                    // Exchanges the token, passing "2" and userId. On failure, the loading dialog
                    // shown above is dismissed. On success, the profile is stored and
                    // LoginHelper.loginWithFacebook takes over with the same userId.
                    sdkLoginHelper.immpfbTokenSign(new MessageListener() {
                        @Override
                        public void onFailure(int code, String message) {
                            Toast.makeText(AuthorRuined.this, message, Toast.LENGTH_SHORT).show();
                            if (DataStore.getInstance() != null && DataStore.getInstance().getAppLoginListener() != null) {
                                DataStore.getInstance().getAppLoginListener().onLoginFailed(code, message);
                            }
                            LoadingDialogHelper.dismiss();
                        }

                        @Override
                        public void onMessage(String message) {
                            saveLoginUser(message);
                            LoginHelper.loginWithFacebook(mContext, message,userId);

                        }
                    }, "2", userId);

                }

                @Override
                public void onError(String error) {
                    // Neither error nor cancel has shown the loading dialog, so nothing needs
                    // dismissing here.
                    Toast.makeText(AuthorRuined.this, ResourceLookup.getStringId(AuthorRuined.this.mContext, "account_login_failure"), Toast.LENGTH_SHORT).show();
                    Logger.logDebug("facebook登陆失败", error);
                }

                @Override
                public void onCancel() {
                    Toast.makeText(AuthorRuined.this, ResourceLookup.getStringId(AuthorRuined.this.mContext, "account_login_cancel"), Toast.LENGTH_SHORT).show();
                    Logger.logDebug("facebook登陆失败", "取消登陆");
                }
            });

        } catch (
                Exception e) {
            ErrorReporter.submitError(e.getMessage(), "facebook_login");
        }

    }

    //google登陆
    private void googleLogin() {
        try {
            // Same check as checkAlreadyLogined, written inline.
            if (DataStore.getInstance().isLogin()) {
                Toast.makeText(this, ResourceLookup.getStringId(mContext, "account_has_logined"), Toast.LENGTH_SHORT).show();
                return;
            }
            Logger.logError("state：" + loginState + " getusername=" + username + " pwd_is_change=" + pwdChanged);
            // The dialog stays up while Google sign-in runs. The result comes back through
            // onActivityResult with RC_SIGN_IN, and immpinitGoogleLogin is called before
            // googleLogin on every attempt.
            LoadingDialogHelper.show(this);
            sdkLoginHelper.immpinitGoogleLogin(this);
            sdkLoginHelper.googleLogin(this);

        } catch (Exception e) {
            LoadingDialogHelper.show(3);
            ErrorReporter.submitError(e.getMessage(), "google_net_work");
        }
    }


    /**
     * Checks the trimmed inputs in a fixed order and stops at the first failure with a toast:
     * empty account, empty password, account under 6, password under 6. For example, account
     * "abcde" (5 chars) gets the account-length toast, while "  abcdef  " passes because trimming
     * leaves 6.
     */
    private void doLogin() {
        accountText = accountInput.getText().toString().trim();
        passwordText = passwordInput.getText().toString().trim();

        if (TextUtils.isEmpty(accountText)) {
            Toast.makeText(this, ResourceLookup.getStringId(mContext, "login_account_null"), Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(passwordText)) {
            Toast.makeText(this, ResourceLookup.getStringId(mContext, "login_psd_null"), Toast.LENGTH_SHORT).show();
            return;
        } else if (accountText.length() < 6) {
            Toast.makeText(this, ResourceLookup.getStringId(mContext, "login_account_less6"), Toast.LENGTH_SHORT).show();
            return;
        } else if (passwordText.length() < 6) {
            Toast.makeText(this, ResourceLookup.getStringId(mContext, "login_psd_less6"), Toast.LENGTH_SHORT).show();
            return;
        }
        LoginHelper.loginWithPassword(mContext, accountText, passwordText);
    }

    /**
     * Puts the first saved entry into the inputs, url as account and body as password. An empty
     * url clears both inputs; a null or empty list leaves the current text. It is called from
     * immpProcessLogic, onResume and onNewIntent.
     */
    private void fillSavedAccount() {
        if (accountList != null && accountList.size() > 0) {
            Links link = accountList.get(0);
            //设置默认账号
            savedAccount = link.getUrl();
            savedPassword = link.getBody();
            if (!TextUtils.isEmpty(savedAccount)) {

                accountInput.setText(savedAccount);
                passwordInput.setText(savedPassword);
            } else {

                accountInput.setText(null);
                passwordInput.setText(null);
            }


        }
    }

    /**
     * Called by the popup after a delete. It removes the entry at position from the list passed in
     * (not the accountList field) and saves the result under "selectphone". It then rereads the
     * stored list and refills the inputs from the new first entry, or clears them when none
     * remain. A null or empty list is ignored.
     */
    private ItemsListener accountRemovedListener = new ItemsListener() {
        @Override
        public void onItemsLoaded(int position, List<Links> accountList) {
            if (accountList == null || accountList.size() <= 0) {
                return;
            }
            accountList.remove(position);
            //将账户更新到本地
            Prefs.putList(AuthorRuined.this.mContext, accountList, "selectphone");
            popupShowing = false;
            // 能来到这里，至少有一条，剩下还有没有就不一定了
            List<Links> links = Prefs.getList(AuthorRuined.this, "selectphone");
            if (links == null || links.size() <= 0) {
                // 记住密码 列表没有了 登录框输入内容都要清掉
                accountInput.setText(null);
                passwordInput.setText(null);
                return;
            }
            // For example, removing index 0 from [A, B] leaves B, which then fills the inputs.
            Links item = links.get(0);
            accountInput.setText(item.getUrl());
            passwordInput.setText(item.getBody());


        }
    };

    /**
     * 判断当前单击是否过快
     */
    private long lastClickTime;

    /**
     * Returns true for a click within 500 ms of the last accepted click; lastClickTime moves only
     * on accepted clicks. Clicks at 1000, 1300 and 1600 ms give false, true, false: the second is
     * 300 ms after 1000, the third 600 ms after it. One timestamp is shared by the login, Google
     * and Facebook buttons.
     */
    public boolean isRapidClick() {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < 500L) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
        //禁止返回
    }

    @Override
    protected void findViewById() {
        passwordToggle = (ImageView) findViewById("iv_vpsd");//密码可见切换
        passwordInput = (EditText) findViewById("et_user_psd");//密码输入框
        loginButton = (TextView) findViewById( "tv_login");//登录按钮
        accountInput = (EditText) findViewById("et_user_name");//账户输入框
        CheckBox cbSavePwd=(CheckBox) findViewById("cb_remember_psd");//记住密码
        registerLayout = findViewById("ll_register");//注册按钮
        forgotPasswordView = (TextView) findViewById("tv_forgot_psd");//忘记密码
        accountListButton = findViewById( "iv_login_name_list");//选择账户
        loginAnchorView = findViewById("login_view");//弹框View
        RelativeLayout rlClose = (RelativeLayout) findViewById("iv_login_back_rl");
          /*游客登录*/
        visitorLoginLayout = (RelativeLayout) findViewById( "visitor_login");
        //google登录
        googleLoginLayout = (RelativeLayout) findViewById("google_login");

        //facebook登录
        facebookLoginLayout = (RelativeLayout) findViewById("facebook_login");

        serviceProtocolView = (TextView) findViewById("tv_service_protocol");//用户协议
        // fr_select holds the password-visibility toggle.
        selectPhoneLayout = findViewById("fr_select");
        protocolCheckBox = (CheckBox) findViewById("cb_login_protocol");//协议勾选框

    }

    @Override
    protected void immpGetExtraParams() {

        // The popup is built with the list read here, and accountItemClickListener indexes this
        // same field by the popup's row position.
        accountList = Prefs.getList(mContext, "selectphone");
        accountPopup = new AccountListPopup<Links>(this, accountList, accountItemClickListener, accountRemovedListener);
        accountPopup.setOnDismissListener(popupDismissListener);

        //判断手机本地和服务器语言是否相同
        if (TextUtils.isEmpty(LanguagePrefs.getLanguage(mContext))) {
            // With no stored language, LanguageHelper's default is used.
            language = LanguageHelper.getDefaultLanguage();
        } else {
            language = LanguagePrefs.getLanguage(DataStore.getInstance().getContext());
            // Only the exact value "en" is rewritten; for example "en_GB" or "fr" pass through
            // unchanged.
            if (language.equals("en")) {
                language = "en_US";
            }
        }


    }

    @Override
    protected void immpLoadViewLayout() {
        // The layout is resolved by resource name.
        setContentView("survivorslays");
    }

    @Override
    protected void immpProcessLogic() {
        // The inputs are filled first. sdkLoginHelper must exist before onActivityResult or any
        // third-party button uses it.
        fillSavedAccount();
        sdkLoginHelper = new SdkLoginHelper(this);
    }

    @Override
    protected void immpSetListener() {
        // Every registered view routes to onClick in this class, which tells them apart by
        // resolving each id by name.
        loginButton.setOnClickListener(this);
        registerLayout.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        visitorLoginLayout.setOnClickListener(this);
        facebookLoginLayout.setOnClickListener(this);
        googleLoginLayout.setOnClickListener(this);
        accountListButton.setOnClickListener(this);
        serviceProtocolView.setOnClickListener(this);
        selectPhoneLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceLookup.getViewId(this, "tv_login")) {//登录

            // Checks run in order: protocol checkbox, then login state, then debounce. A click
            // rejected by an earlier check does not update the debounce time.
            if (protocolCheckBox.isChecked()) {
                if (DataStore.getInstance().isLogin()) {
                    //防止重复登录
                    Toast.makeText(this, ResourceLookup.getStringId(mContext, "account_has_logined"), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!isRapidClick()) {//防抖
                    doLogin();
                } else {
                    //点击过于频繁 提示
                    Toast toast = Toast.makeText(mContext, ResourceLookup.getStringId(mContext, "Please_do_not_click_repeatedly"), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(this, ResourceLookup.getStringId(mContext, "Please_agree_to_the_privacy_agreement"), Toast.LENGTH_LONG);
                toast.show();

            }
        }
        if (v.getId() == ResourceLookup.getViewId(this, "ll_register")) {//注册
            //注册
            ResignedlyFobs.start((Activity) DataStore.getInstance().getContext());
            overridePendingTransition(0, 0);
            finish();
        }

        if (v.getId() == ResourceLookup.getViewId(this, "iv_login_name_list")) {//切换账号下拉框

            // Toggles the popup; popupShowing flips even when accountPopup is null.
            if (popupShowing) { //弹框显示时
                popupShowing = false;//弹框隐藏
                if (accountPopup != null) { //隐藏其View
                    accountPopup.dismiss();
                }
            } else {//展示弹框
                popupShowing = true;//弹框显示
                if (accountPopup != null) {
                    accountPopup.showAsDropDown(loginAnchorView);
                }
            }
        }

        if (v.getId() == ResourceLookup.getViewId(this, "google_login")) {

            // Google and Facebook skip the login-state check here; googleLogin and facebookLogin
            // do it themselves after the debounce.
            if (protocolCheckBox.isChecked()) {
                if (!isRapidClick()) {
                    googleLogin();
                } else {
                    //点击过于频繁 提示
                    Toast toast = Toast.makeText(mContext, ResourceLookup.getStringId(mContext, "Please_do_not_click_repeatedly"), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(this, ResourceLookup.getStringId(mContext, "Please_agree_to_the_privacy_agreement"), Toast.LENGTH_LONG);
                toast.show();

            }
        }

        if (v.getId() == ResourceLookup.getViewId(this, "facebook_login")) {

            if (protocolCheckBox.isChecked()) {
                if (!isRapidClick()) {
                    facebookLogin();

                } else {
                    //点击过于频繁 提示
                    Toast toast = Toast.makeText(mContext, ResourceLookup.getStringId(mContext, "Please_do_not_click_repeatedly"), Toast.LENGTH_SHORT);
                    toast.show();
                }
            } else {
                Toast toast = Toast.makeText(this, ResourceLookup.getStringId(mContext, "Please_agree_to_the_privacy_agreement"), Toast.LENGTH_LONG);
                toast.show();

            }
        }

        if (v.getId() == ResourceLookup.getViewId(this, "tv_forgot_psd")) {//忘记密码
            // Forgot-password needs URL config in DataStore. It opens QuarterEqually with type "1"
            // and request code 1009, then finishes this screen.
            if (DataStore.getInstance().getUrlData() == null) {//配置加载不完全 也不让点
                Toast.makeText(this, ResourceLookup.getStringId(mContext, "device_not_active"), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, QuarterEqually.class);
            intent.putExtra("type", "1");
            startActivityForResult(intent, 1009);
            finish();
        }
        if (v.getId() == ResourceLookup.getViewId(mContext, "visitor_login")) {
            // Guest login checks only the protocol box, with no debounce and no login-state check.
            if (protocolCheckBox.isChecked()) {
                LoginHelper.silentLogin(mContext);

            } else {
                Toast.makeText(this, ResourceLookup.getStringId(mContext, "Please_agree_to_the_privacy_agreement"), Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == ResourceLookup.getViewId(this, "tv_service_protocol")) {
            //用户协议
            if (DataStore.getInstance().getUrlData() == null) {//配置加载不完全 也不让点
                Toast.makeText(this, ResourceLookup.getStringId(mContext, "device_not_active"), Toast.LENGTH_SHORT).show();
                return;
            }
            // Opens the protocol URL taken from the config in DataStore.
            new WebLauncher.Builder().setContext(mContext).setUrl(DataStore.getInstance().getUrlData().getProtocol()).launch();
        } else if (v.getId() == ResourceLookup.getViewId(mContext, "fr_select")) {

            // A selected toggle means the password shows as plain text; each click flips it.
            passwordToggle.setSelected(!passwordToggle.isSelected());
            if (passwordToggle.isSelected()) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to the Facebook helper first, whatever the request code; only
        // RC_SIGN_IN is also handled as a Google result.
        sdkLoginHelper.onFacebookResult(requestCode,resultCode,data);
        if (requestCode == GameBaseCommonApi.RC_SIGN_IN) {
            //请求的是谷歌登陆的的Code
            handleGoogleSignInResult(data);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the saved list when an existing instance receives a new intent, so entries saved
        // in the meantime fill the inputs.
        accountList = Prefs.getList(mContext, "selectphone");
        fillSavedAccount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills the inputs from accountList as last loaded, replacing typed text whenever the
        // list is non-empty.
        fillSavedAccount();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Keeps popupShowing in step whenever the popup closes.
     */
    private PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            popupShowing = false;
        }
    };

    private AdapterView.OnItemClickListener accountItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Closes the popup and copies the chosen entry's url and body into the inputs;
            // position indexes the accountList field.
            accountPopup.dismiss();
            popupShowing = false;
            Links link = accountList.get(position);
            String account = link.getUrl();
            String password = link.getBody();
            //设置账号与密码
            accountInput.setText(account);
            passwordInput.setText(password);

        }
    };


}
