/*
 * Drives account sign-in and the popups that follow it. Password, registration and guest login
 * post to the server through HttpUtil, while the Facebook and Google methods take a response
 * already fetched; each parses it with ApiResponseParser, stops on a null profile or a code other
 * than 1, saves the user through LoginSaver and Prefs, and reports to the app's login listener. On
 * success each calls afterLogin, which shows the float view, sends recovery and recharge requests
 * and starts a two-stage popup chain ordered by the server's popSort step values, with DialogState
 * flags deciding after each one-second delay whether a fallback popup is still needed.
 */
package com.common.lib.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.common.lib.toxicorgansmmpbase.GameBaseCommonApi;
import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.common.lib.uneasyindifferencepconfig.BindEmailPrompt;
import com.common.lib.uneasyindifferencepconfig.BindPhonePrompt;
import com.common.lib.uneasyindifferencepconfig.CommentPrompt;
import com.common.lib.uneasyindifferencepconfig.DialogState;
import com.common.lib.uneasyindifferencepconfig.EventTracker;
import com.common.lib.uneasyindifferencepconfig.UpdatePrompt;
import com.common.lib.model.ProfileResponse;
import com.common.lib.model.ProfileWrapper;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.overwroughtabsurdimmpui.AuthorRuined;
import com.common.lib.overwroughtabsurdimmpui.WingsDependence;
import com.common.lib.ui.GuideActivity;
import com.common.lib.ui.ResetPasswordActivity;
import com.common.lib.centuryeachpwidget.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 帐号登录/注册后流程辅助 */
public class LoginHelper {

    /** 显示更新Dialog */
    public static void showUpdateDialog(Activity activity) {
        // Requires a stored user, because getUserInfo() is read without a null check. Only when
        // its getUpdateAppShow() is 1 does it launch GuideActivity and set the update flag;
        // callers read that flag straight afterwards to decide whether to schedule
        // UpdatePrompt.packageTwo as a fallback.
        if (1 == DataStore.getInstance().getUserInfo().getUpdateAppShow()) {
            GuideActivity.launch(activity);
            DialogState.getInstance().setUpdataOpen(true);
        }
    }

    /**
     * Second-stage router, reached from afterLogin's comment branch one second later. It does
     * nothing while the comment flag is set, and otherwise picks the first of update, bind-phone
     * and bind-email whose step is 2, never looking at the comment step. getUrlData() is
     * null-checked, but getPopSort() is dereferenced directly. Example: steps package 0, comment
     * 1, mobile 2, email 2 make afterLogin request the comment popup; if it never opens, this
     * method starts the phone-binding request and the email step is not reached.
     */
    public static void routeUpdateFirst(final Activity activity, final String token) {
        ProfileWrapper.ProfileDetail profileDetail = DataStore.getInstance().getUrlData();
        if (null != profileDetail) {
            ProfileWrapper.ProfileDetail.ProfileLocation profileLocation = profileDetail.getPopSort();
            int packageSort = profileLocation.getPackageStep();
            int commentSort = profileLocation.getCommentStep();
            int mobileSort = profileLocation.getMobileStep();
            int emailSort = profileLocation.getEmailStep();

            List<Integer> buses = new ArrayList<>();
            buses.add(packageSort);
            buses.add(commentSort);
            buses.add(mobileSort);
            buses.add(emailSort);

            if (!DialogState.getInstance().getCommentOpen()) { //评论没有打开
                if (packageSort == 2) {//update
                    showUpdateDialog(activity);
                    if (!DialogState.getInstance().getUpdataOpen()) { //更新没有打开
                        // new Handler() with no Looper argument binds to the calling thread's
                        // Looper, so this method must run on a thread that has one, normally the
                        // main thread, and the runnable later runs on that same thread.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // The flag is read again after the 1000 ms delay, so the fallback
                                // is skipped if anything set the update flag in the meantime.
                                if (!DialogState.getInstance().getUpdataOpen())
                                    UpdatePrompt.packageTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (mobileSort == 2) {//绑定手机
                    // BindMobileHelper takes the token before the activity, the reverse of
                    // BindEmailHelper's argument order, so the two calls cannot be swapped
                    // blindly.
                    BindMobileHelper.requestBindMobilePopup(token, activity);
                    if (!DialogState.getInstance().getBingphoneOpen()) { //绑定手机没有打开
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getBingphoneOpen())
                                    BindPhonePrompt.BindPhonetTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (emailSort == 2) {// 是否没有绑定邮箱
                    BindEmailHelper.requestBindEmailPopup(activity, token);
                    if (!DialogState.getInstance().getBindEmailOpen()) { //绑定邮箱没有打开
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getBindEmailOpen())
                                    BindEmailPrompt.BindEmaitTwo(activity, token);
                            }
                        }, 1000);
                    }
                }
            }
        }
    }

    /**
     * 密码登录
     */
    public static void loginWithPassword(final Activity activity, final String username, final String password) {
        // The blocking loading dialog goes up before the request. The failure and rejection
        // branches below dismiss it, while success keeps it for the show(2, ...) call that
        // follows.
        LoadingDialogHelper.show(activity);
        HashMap<String, String> hashMap = RequestParams.buildCommonParams();
        hashMap.put("name", username);
        hashMap.put("password", password);
        // The common params are extended with the fixed values channel "krw" and channel_id "3";
        // account registration also sends channel_id "3", while guest registration sends "4".
        hashMap.put("channel", "krw");
        hashMap.put("channel_id", "3");
        HttpUtil.post("sdk/login", hashMap, new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int code, String message) {
                // A transport failure shows only a generic network-error toast, not the server
                // message, and forwards the code and message to the app's login listener when one
                // is registered.
                LoadingDialogHelper.dismiss();
                Log.e("请求结果", message);
                ToastUtil.showNetworkError(activity);

                if (DataStore.getInstance().getAppLoginListener() != null)
                    DataStore.getInstance().getAppLoginListener().onLoginFailed(code, message);
            }

            @Override
            public void onResponseData(String data) {
                try {
                    Logger.logErrorWithTag("请求结果", data);
                    final ProfileResponse profile = ApiResponseParser.parseUserInfo(data);
                    // A null profile means the body could not be parsed, and it gets the
                    // network-error toast. A parsed profile whose code is not 1 shows the server's
                    // msg instead.
                    if (null == profile || profile.getCode() != 1) {
                        LoadingDialogHelper.dismiss();
                        if (null == profile) {
                            ToastUtil.showNetworkError(activity);
                            return;
                        }
                        ToastUtil.showToast(activity, profile.getMsg());
                        return;
                    }
                    //登录成功
                    LoginSaver.saveLoggedInUser(activity, profile, password);
                    // login_type "3" is written by both password login and registration, while
                    // guestLogin writes "4". The raw response body is kept under key_login_res.
                    Prefs.put(activity, "login_type", "3");
                    Prefs.put(activity, "key_login_res", data);

                    // The listener call, afterLogin and the closing of the activity all wait for
                    // this dialog's dismiss callback, so the app hears of success only after the
                    // dialog closes. The third onLoginSuccess argument is false here, against true
                    // after registration.
                    LoadingDialogHelper.show(2, new LoadingDialogHelper.DismissCallback() {
                        @Override
                        public void dismiss() {
                            if (DataStore.getInstance().getAppLoginListener() != null)
                                DataStore.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getUserId(), false);

                            afterLogin(activity, profile.getDetail().getToken(), profile.getDetail().getUserId());

                            // The class is compared with getClass(), so only an activity whose
                            // class is exactly AuthorRuined is finished through ActivityRouter.
                            // For any other activity the inner test fails the same way, and the
                            // callback returns without finishing anything.
                            if (activity.getClass() == AuthorRuined.class) {
                                ActivityRouter.getInstance().finishActivity(AuthorRuined.class);
                            } else {
                                if (activity.getClass() == AuthorRuined.class) {
                                    ActivityRouter.getInstance().finishActivity(AuthorRuined.class);
                                } else {
                                    return;
                                }
                                ActivityRouter.getInstance().finishActivity(AuthorRuined.class);
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception during parsing or saving is only printed. The listener gets no
                    // onLoginFailed call, and the loading dialog is left as it was at that moment.
                    e.printStackTrace();
                }
            }
        });
    }

    /** 注册账号 */
    public static void registerAccount(final Activity activity, String username, final String password, String password2) {
        // Both password and password_2 are sent exactly as given; nothing here checks that they
        // match before posting.
        try {
            LoadingDialogHelper.show(activity);
            HashMap<String, String> hashMap = RequestParams.buildCommonParams();
            hashMap.put("name", username);
            hashMap.put("password", password);
            hashMap.put("password_2", password2);
            hashMap.put("channel_id", "3");

            HttpUtil.post("sdk/register", hashMap, new HttpListeners.DataCallback() {
                @Override
                public void onFailureData(int code, String message) {
                    // On transport failure this path calls LoadingDialogHelper.show(3) rather than
                    // dismiss(), and it toasts the server's raw message instead of the generic
                    // network error.
                    LoadingDialogHelper.show(3);
                    Logger.logErrorWithTag("请求结果", message);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                    if (DataStore.getInstance().getAppLoginListener() != null)
                        DataStore.getInstance().getAppLoginListener().onLoginFailed(code, message);
                }

                @Override
                public void onResponseData(String data) {
                    Logger.logErrorWithTag("请求结果", data);

                    final ProfileResponse profile = ApiResponseParser.parseUserInfo(data);
                    // Requires getDetail() to be non-null as well as code 1, because the success
                    // steps read the token and user id from it.
                    if (null == profile || null == profile.getDetail() || profile.getCode() != 1) {
                        LoadingDialogHelper.dismiss();
                        if (null == profile) {
                            ToastUtil.showNetworkError(activity);
                            return;
                        }
                        Toast.makeText(activity, profile.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //注册后登录成功
                    LoginSaver.saveLoggedInUser(activity, profile, password);
                    // The new token is passed to FirebaseUtil, and a completed registration tagged
                    // "Platform" is recorded before the dialog; onLoginSuccess then receives true
                    // as its third argument.
                    FirebaseUtil.logFirebaseToken(activity, profile.getDetail().getToken());
                    Prefs.put(activity, "login_type", "3");

                    Prefs.put(activity, "key_login_res", data);
                    EventTracker.getInstance().complete_registration(activity, "Platform"); //统计注册用户布点
                    LoadingDialogHelper.show(2, new LoadingDialogHelper.DismissCallback() {
                        @Override
                        public void dismiss() {
                            if (DataStore.getInstance().getAppLoginListener() != null) {
                                DataStore.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getUserId(), true);
                            }

                            afterLogin(activity, profile.getDetail().getToken(), profile.getDetail().getUserId());
                            // The calling activity is finished directly whatever its class,
                            // whereas password login finishes only AuthorRuined.
                            activity.finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // An exception thrown inside this try, while showing the dialog or posting, is sent to
            // ErrorReporter under the label "register".
            ErrorReporter.submitError(e.getMessage(), "register");
        }
    }

    /**
     * 自动登录
     */
    public static void silentLogin(final Activity activity) {
        // Sends only the common parameters to sdk/getNameByDevice to look up a name for this
        // device. Each branch below ends in guestLogin, with either the returned name or "" so
        // that guestLogin generates a random one.
        HashMap<String, String> params = RequestParams.buildCommonParams();
        HttpUtil.post("sdk/getNameByDevice", params, new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int code, String message) {
                guestLogin(activity, "");
            }

            @Override
            public void onResponseData(String data) {
                Logger.logErrorWithTag("请求", "请求silentlogin: response: response   --> " + data);
                try {
                    JSONObject json = new JSONObject(data);
                    int code = json.optInt("code");
                    String datas = json.optString("data");
                    // Example: a body with code 1 and a non-empty data string passes that string
                    // on as the name. Code 0, a missing data field (optString gives "") or an
                    // unparseable body all fall back to guestLogin(activity, "").
                    if (1 == code && !TextUtils.isEmpty(datas)) {
                        guestLogin(activity, datas);
                    } else {
                        guestLogin(activity, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    guestLogin(activity, "");
                }
            }
        });
    }

    /**
     * Second-stage router reached from afterLogin's bind-email branch. It does nothing while the
     * bind-email flag is set, and otherwise picks the first of update, comment and bind-phone
     * whose step is 2, ignoring the email step.
     */
    public static void routeBindEmailFirst(final Activity activity, final String token) {
        ProfileWrapper.ProfileDetail profileDetail = DataStore.getInstance().getUrlData();
        if (null != profileDetail) {
            ProfileWrapper.ProfileDetail.ProfileLocation profileLocation = profileDetail.getPopSort();
            int packageSort = profileLocation.getPackageStep();
            int commentSort = profileLocation.getCommentStep();
            int mobileSort = profileLocation.getMobileStep();
            int emailSort = profileLocation.getEmailStep();
            List<Integer> buses = new ArrayList<>();
            buses.add(packageSort);
            buses.add(commentSort);
            buses.add(mobileSort);
            buses.add(emailSort);

            if (!DialogState.getInstance().getBindEmailOpen()) { //邮箱没打开
                if (packageSort == 2) {//update
                    showUpdateDialog(activity);
                    if (!DialogState.getInstance().getUpdataOpen()) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getUpdataOpen())
                                    UpdatePrompt.packageTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (commentSort == 2) {//pingjia
                    CommentHelper.fetchComment(activity, token);
                    if (!DialogState.getInstance().getCommentOpen()) { //评论没打开
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getCommentOpen())
                                    CommentPrompt.commentTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (mobileSort == 2) {// 绑定手机
                    BindMobileHelper.requestBindMobilePopup(token, activity);
                    if (!DialogState.getInstance().getBingphoneOpen()) { //绑定手机没打开
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getBingphoneOpen())
                                    BindPhonePrompt.BindPhonetTwo(activity, token);
                            }
                        }, 1000);
                    }
                }
            }
        }
    }

    /**
     * Makes no network request itself: data is a server response string the caller already holds,
     * and psw is saved alongside it. A rejected response still goes through a show(2, ...) dialog
     * whose dismiss callback shows the error, and the login listener hears nothing of the failure.
     */
    public static void loginWithFacebook(final Activity activity, String data, final String psw) {
        final ProfileResponse profile = ApiResponseParser.parseUserInfo(data);
        if (null == profile || null == profile.getDetail() || profile.getCode() != 1) {
            LoadingDialogHelper.show(2, new LoadingDialogHelper.DismissCallback() {
                @Override
                public void dismiss() {
                    if (null == profile) {
                        ToastUtil.showNetworkError(activity);
                        return;
                    }
                    Toast.makeText(activity, profile.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        // Success reaches the listener at once, before the user is saved and before the dialog
        // appears. getAppLoginListener() is not null-checked on this path, so a listener must be
        // registered before calling.
        FirebaseUtil.logFirebaseToken(activity, profile.getDetail().getToken());


        // A getIsNew() of 1 records a registration event tagged "FaceBook" and passes true to
        // onLoginSuccess; any other value passes false.
        if (null != profile && null != profile.getDetail() && profile.getDetail().getIsNew() == 1) { // 0未进行过facebook注册操作 1进行过facebook注册操作
            EventTracker.getInstance().complete_registration(activity, "FaceBook"); //统计注册用户布点
            DataStore.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getUserId(), true);
        } else {
            DataStore.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getUserId(), false);
        }

        LoginSaver.saveLoggedInUser(activity, profile, psw);
        // The user id and psw are also kept under fb_login and fb_psw, on top of whatever
        // LoginSaver stores.
        Prefs.put(activity, "fb_login", profile.getDetail().getUserId());
        Prefs.put(activity, "fb_psw", psw);

        LoadingDialogHelper.show(2, new LoadingDialogHelper.DismissCallback() {
            @Override
            public void dismiss() {
                afterLogin(activity, profile.getDetail().getToken(), profile.getDetail().getUserId());
                activity.finish();
            }
        });
    }

    public static void guestLogin(final Activity activity, String name) {
        // The saved psw_fast password is reused when present, so the device keeps one guest
        // password across calls.
        String password = (String) Prefs.get(activity, "psw_fast", "");
        // finalName holds the name as passed in, before any random replacement, so the dismiss
        // callback can still tell whether the caller supplied one.
        final String finalName = name;
        if (TextUtils.isEmpty(name))
            name = "NG" + RandomCodeUtil.randomEightDigitCode(); //随机生成用户名
        if (TextUtils.isEmpty(password))
            password = "" + RandomCodeUtil.randomSixDigitCode();// 随机生成密码
        final String finalPassword = password;

        try {
            LoadingDialogHelper.show(activity);
            HashMap<String, String> hashMap = RequestParams.buildCommonParams();
            hashMap.put("name", name);
            hashMap.put("password", password);
            hashMap.put("password_2", password);
            // Guest accounts go through sdk/register with the password sent twice and channel_id
            // "4", in contrast to "3" for account registration.
            hashMap.put("channel_id", "4");
            HttpUtil.post("sdk/register", hashMap, new HttpListeners.DataCallback() {
                @Override
                public void onFailureData(int code, String message) {
                    Logger.logErrorWithTag("请求结果", message);
                    LoadingDialogHelper.dismiss();
                    ToastUtil.showNetworkError(activity);
                    if (DataStore.getInstance().getAppLoginListener() != null)
                        DataStore.getInstance().getAppLoginListener().onLoginFailed(code, message);
                }

                @Override
                public void onResponseData(String data) {
                    Logger.logErrorWithTag("请求结果直接玩", data);

                    final ProfileResponse profile = ApiResponseParser.parseUserInfo(data);
                    if (null == profile || null == profile.getDetail() || profile.getCode() != 1) {
                        LoadingDialogHelper.dismiss();
                        if (null == profile) {
                            ToastUtil.showNetworkError(activity);
                            return;
                        }
                        Toast.makeText(activity, profile.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //注册后登录成功
                    DataStore.getInstance().setLogin(true).setUserInfo(profile.getDetail());
                    // This path sets DataStore's login flag and user info directly before
                    // LoginSaver runs, then writes login_type "4" and the raw response.
                    LoginSaver.saveLoggedInUser(activity, profile, finalPassword);
                    Prefs.put(activity, "login_type", "4");

                    Prefs.put(activity, "key_login_res", data);
                    // Storing psw_fast here is what lets the next guestLogin reuse the same
                    // password.
                    Prefs.put(activity, "psw_fast", finalPassword);

                    LoadingDialogHelper.show(2, new LoadingDialogHelper.DismissCallback() {
                        @Override
                        public void dismiss() {
                            // An empty finalName means the name was generated here, so
                            // onLoginSuccess receives true; a name that came from the device
                            // lookup gives false. Example: silentLogin finds no name, calls
                            // guestLogin(activity, ""), and the listener gets true.
                            if (TextUtils.isEmpty(finalName)) { // 说明不是直接登录的
                                DataStore.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getUserId(), true);
                            } else { //直接登录的
                                DataStore.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getUserId(), false);
                            }

                            afterLogin(activity, profile.getDetail().getToken(), profile.getDetail().getUserId());

                            // Dismisses the dialog again after afterLogin, then finishes
                            // AuthorRuined through ActivityRouter whatever activity was passed in.
                            LoadingDialogHelper.dismiss();
                            ActivityRouter.getInstance().finishActivity(AuthorRuined.class);
                        }
                    });
                }
            });
        } catch (Exception e) {
            ErrorReporter.submitError(e.getMessage(), "register");
        }
    }

    /**
     * Follows the same flow as loginWithFacebook with the event tag "Google". It writes google_psw
     * and, unlike the Facebook path, stores no separate user-id preference.
     */
    public static void loginWithGoogle(final Activity activity, String data, final String psw) {
        final ProfileResponse profile = ApiResponseParser.parseUserInfo(data);

        if (null == profile || null == profile.getDetail() || profile.getCode() != 1) {
            LoadingDialogHelper.show(2, new LoadingDialogHelper.DismissCallback() {
                @Override
                public void dismiss() {
                    if (null == profile) {
                        ToastUtil.showNetworkError(activity);
                        return;
                    }
                    Toast.makeText(activity, profile.getMsg(), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        FirebaseUtil.logFirebaseToken(activity, profile.getDetail().getToken());
        if (null != profile && null != profile.getDetail() && profile.getDetail().getIsNew() == 1) {
            EventTracker.getInstance().complete_registration(activity, "Google"); //统计注册用户布点
            DataStore.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getUserId(), true);
        } else {
            DataStore.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getUserId(), false);
        }
        LoginSaver.saveLoggedInUser(activity, profile, psw);
        Prefs.put(activity, "google_psw", psw);
        LoadingDialogHelper.show(2, new LoadingDialogHelper.DismissCallback() {
            @Override
            public void dismiss() {
                afterLogin(activity, profile.getDetail().getToken(), profile.getDetail().getUserId());
                activity.finish();
            }
        });
    }

    /**
     * Second-stage router reached from afterLogin's bind-phone branch. It does nothing while the
     * bind-phone flag is set, and otherwise picks the first of update, comment and bind-email
     * whose step is 2, ignoring the mobile step.
     */
    public static void routeBindPhoneFirst(final Activity activity, final String token) {
        ProfileWrapper.ProfileDetail profileDetail = DataStore.getInstance().getUrlData();
        if (null != profileDetail) {
            ProfileWrapper.ProfileDetail.ProfileLocation profileLocation = profileDetail.getPopSort();
            int packageSort = profileLocation.getPackageStep();
            int commentSort = profileLocation.getCommentStep();
            int mobileSort = profileLocation.getMobileStep();
            int emailSort = profileLocation.getEmailStep();
            List<Integer> buses = new ArrayList<>();
            buses.add(packageSort);
            buses.add(commentSort);
            buses.add(mobileSort);
            buses.add(emailSort);

            if (!DialogState.getInstance().getBingphoneOpen()) {
                if (packageSort == 2) {//升级
                    showUpdateDialog(activity);
                    if (!DialogState.getInstance().getUpdataOpen()) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getUpdataOpen())
                                    UpdatePrompt.packageTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (commentSort == 2) {//pingjia
                    CommentHelper.fetchComment(activity, token);
                    if (!DialogState.getInstance().getCommentOpen()) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getCommentOpen())
                                    CommentPrompt.commentTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (emailSort == 2) {// 绑定邮箱
                    BindEmailHelper.requestBindEmailPopup(activity, token);
                    if (!DialogState.getInstance().getBindEmailOpen()) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getBindEmailOpen())
                                    BindEmailPrompt.BindEmaitTwo(activity, token);
                            }
                        }, 1000);
                    }
                }
            }
        }
    }

    /**
     * Runs after every successful login in this class. The float view, the gift icon, the recovery
     * check and the recharge-total request start unconditionally; then the notice screen and the
     * password-reset screen may open on top of the activity.
     */
    public static void afterLogin(Activity activity, String token, String userId) {
        GameBaseCommonApi.showFloatView(); //显示浮标
        GameBaseCommonApi.immpshowGigtBag(); //显示礼包图标
        RecoveryChecker.sendRecovery(activity, token, userId);
        RechargeFetcher.requestRechargeTotal(token);

        ProfileWrapper.ProfileDetail config = DataStore.getInstance().getUrlData();
        // The notice screen WingsDependence opens only when showNotice is 1 and sdkNoticeUrl is
        // non-empty; a null config skips it.
        if (null != config && 1 == config.getShowNotice() && !TextUtils.isEmpty(config.getSdkNoticeUrl())) { //公告
            activity.startActivity(new Intent(activity, WingsDependence.class));
        }
        ProfileResponse.ProfileInfo userInfo = DataStore.getInstance().getUserInfo();
        // An authUpdatePassword of 1 opens ResetPasswordActivity with the account name in the
        // "account" extra.
        if (null != userInfo && 1 == userInfo.getAuthUpdatePassword()) { //设置密码
            activity.startActivity(new Intent(activity, ResetPasswordActivity.class).putExtra("account", userInfo.getName()));
        }

        // The whole popup chain is skipped while the refund flag is set.
        if (!DialogState.getInstance().getRefundOpen()) {

            ProfileWrapper.ProfileDetail profileDetail = DataStore.getInstance().getUrlData();
            if (null != profileDetail) {
                // The first stage looks for step value 1 and checks update, comment, bind-phone
                // and bind-email in that order, and only the first match runs. Each match's
                // delayed fallback calls a second-stage router that looks for step 2: update leads
                // to routeCommentFirst, comment to routeUpdateFirst, bind-phone to
                // routeBindPhoneFirst and bind-email to routeBindEmailFirst.
                ProfileWrapper.ProfileDetail.ProfileLocation profileLocation = profileDetail.getPopSort();

                int packageSort = profileLocation.getPackageStep();
                int commentSort = profileLocation.getCommentStep();
                int mobileSort = profileLocation.getMobileStep();
                int emailSort = profileLocation.getEmailStep();
                List<Integer> buses = new ArrayList<>();
                buses.add(packageSort);
                buses.add(commentSort);
                buses.add(mobileSort);
                buses.add(emailSort);
                if (!DialogState.getInstance().getRefundOpen()) {
                    // Example: steps package 1, comment 0, mobile 2, email 0 with
                    // getUpdateAppShow() 1 open GuideActivity and set the update flag, so no
                    // fallback is scheduled. With getUpdateAppShow() 0 the flag stays false, and
                    // after 1000 ms routeCommentFirst finds that the comment step is not 2 and
                    // requests the phone-binding popup.
                    if (packageSort == 1) {//更新
                        showUpdateDialog(activity);
                        if (!DialogState.getInstance().getUpdataOpen()) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (!DialogState.getInstance().getUpdataOpen())
                                        routeCommentFirst(activity, token, userId);
                                }
                            }, 1000);
                        }
                    } else if (commentSort == 1) {
                        CommentHelper.fetchComment(activity, token);
                        if (!DialogState.getInstance().getCommentOpen()) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (!DialogState.getInstance().getCommentOpen())
                                        routeUpdateFirst(activity, token);
                                }
                            }, 1000);
                        }
                    } else if (mobileSort == 1) {
                        BindMobileHelper.requestBindMobilePopup(token, activity);
                        if (!DialogState.getInstance().getBingphoneOpen()) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (!DialogState.getInstance().getBingphoneOpen())
                                        routeBindPhoneFirst(activity, token);
                                }
                            }, 1000);
                        }
                    } else if (emailSort == 1) {
                        BindEmailHelper.requestBindEmailPopup(activity, token);
                        if (!DialogState.getInstance().getBindEmailOpen()) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (!DialogState.getInstance().getBindEmailOpen())
                                        routeBindEmailFirst(activity, token);
                                }
                            }, 1000);
                        }
                    }
                }
            }
        }
    }

    /**
     * Second-stage router reached from afterLogin's update branch. It does nothing while the
     * update flag is set, and otherwise picks the first of comment, bind-phone and bind-email
     * whose step is 2, never offering the update again.
     */
    public static void routeCommentFirst(Activity activity, String token, final String userId) {
        ProfileWrapper.ProfileDetail profileDetail = DataStore.getInstance().getUrlData();
        if (null != profileDetail) {
            ProfileWrapper.ProfileDetail.ProfileLocation profileLocation = profileDetail.getPopSort();

            int packageSort = profileLocation.getPackageStep();
            int commentSort = profileLocation.getCommentStep();
            int mobileSort = profileLocation.getMobileStep();
            int emailSort = profileLocation.getEmailStep();
            List<Integer> buses = new ArrayList<>();
            buses.add(packageSort);
            buses.add(commentSort);
            buses.add(mobileSort);
            buses.add(emailSort);

            if (!DialogState.getInstance().getUpdataOpen()) { //更新没有打开
                if (commentSort == 2) {//评价
                    CommentHelper.fetchComment(activity, token);
                    if (!DialogState.getInstance().getCommentOpen()) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getCommentOpen())
                                    CommentPrompt.commentTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (mobileSort == 2) {//绑定手机
                    BindMobileHelper.requestBindMobilePopup(token, activity);
                    if (!DialogState.getInstance().getBingphoneOpen()) { //绑定手机没有打开
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getBingphoneOpen())
                                    BindPhonePrompt.BindPhonetTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (emailSort == 2) {// 是否没有绑定邮箱
                    BindEmailHelper.requestBindEmailPopup(activity, token);
                    if (!DialogState.getInstance().getBindEmailOpen()) { //绑定邮箱没有打开
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getBindEmailOpen())
                                    BindEmailPrompt.BindEmaitTwo(activity, token);
                            }
                        }, 1000);
                    }
                }
            }
        }
    }

}
