package com.common.lib.support;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.common.lib.base.FloatViewManager;
import com.common.lib.bean.SdkData;
import com.common.lib.config.BindEmailPrompt;
import com.common.lib.config.BindPhonePrompt;
import com.common.lib.config.CommentPrompt;
import com.common.lib.config.DialogState;
import com.common.lib.config.EventTracker;
import com.common.lib.config.UpdatePrompt;
import com.common.lib.model.Profile2;
import com.common.lib.model.ProfileWrapper;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.ui.AccountLoginActivity;
import com.common.lib.ui.LoginActivity;
import com.common.lib.ui.SwitchAccountActivity;
import com.common.lib.ui.UpdateActivity;
import com.common.lib.centuryeachpwidget.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 帐号登录/注册后流程辅助 */
public class LoginHelper {

    /** 显示更新Dialog */
    public static void showUpdateDialog(Activity activity) {
        if (1 == SdkData.getInstance().getUserInfo().getUpdateType()) {
            UpdateActivity.launch(activity);
            DialogState.getInstance().setUpdataOpen(true);
        }
    }

    public static void routeUpdateFirst(final Activity activity, final String token) {
        ProfileWrapper.ProfileDetail profileDetail = SdkData.getInstance().getUrlData();
        if (null != profileDetail) {
            ProfileWrapper.ProfileDetail.ProfileLocation profileLocation = profileDetail.getLocation();
            int packageCode = profileLocation.getPackageCode();
            int width = profileLocation.getWidth();
            int height = profileLocation.getHeight();
            int depth = profileLocation.getDepth();

            List<Integer> buses = new ArrayList<>();
            buses.add(packageCode);
            buses.add(width);
            buses.add(height);
            buses.add(depth);

            if (!DialogState.getInstance().getCommentOpen()) { //评论没有打开
                if (packageCode == 2) {//update
                    showUpdateDialog(activity);
                    if (!DialogState.getInstance().getUpdataOpen()) { //更新没有打开
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getUpdataOpen())
                                    UpdatePrompt.packageTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (height == 2) {//绑定手机
                    BindMobileHelper.requestBindMobilePopup(token, activity);
                    if (!DialogState.getInstance().getBingphoneOpen()) { //绑定手机没有打开
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getBingphoneOpen())
                                    BindPhonePrompt.BindPhonetTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (depth == 2) {// 是否没有绑定邮箱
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
        LoadingDialogHelper.show(activity);
        HashMap<String, String> hashMap = RequestParams.buildCommonParams();
        hashMap.put("name", username);
        hashMap.put("password", password);
        hashMap.put("channel", "krw");
        hashMap.put("channel_id", "3");
        HttpUtil.post("sdk/login", hashMap, new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int code, String message) {
                LoadingDialogHelper.dismiss();
                Log.e("请求结果", message);
                ToastUtil.showNetworkError(activity);

                if (SdkData.getInstance().getAppLoginListener() != null)
                    SdkData.getInstance().getAppLoginListener().onLoginFailed(code, message);
            }

            @Override
            public void onResponseData(String data) {
                try {
                    Logger.logErrorWithTag("请求结果", data);
                    final Profile2 profile = ApiResponseParser.parseUserInfo(data);
                    if (null == profile || profile.getCount() != 1) {
                        LoadingDialogHelper.dismiss();
                        ToastUtil.showToast(activity, profile.getLabel());
                        return;
                    }
                    //登录成功
                    LoginSaver.saveLoggedInUser(activity, profile, password);
                    Prefs.put(activity, "login_type", "3");
                    Prefs.put(activity, "key_login_res", data);

                    LoadingDialogHelper.show(2, new LoadingDialogHelper.DismissCallback() {
                        @Override
                        public void dismiss() {
                            if (SdkData.getInstance().getAppLoginListener() != null)
                                SdkData.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getRetryCount(), false);

                            afterLogin(activity, profile.getDetail().getToken(), profile.getDetail().getRetryCount());

                            if (activity.getClass() == LoginActivity.class) {
                                ActivityRouter.getInstance().finishActivity(LoginActivity.class);
                            } else {
                                if (activity.getClass() == AccountLoginActivity.class) {
                                    ActivityRouter.getInstance().finishActivity(AccountLoginActivity.class);
                                } else if (activity.getClass() == SwitchAccountActivity.class) {
                                    ActivityRouter.getInstance().finishActivity(SwitchAccountActivity.class);
                                } else {
                                    return;
                                }
                                ActivityRouter.getInstance().finishActivity(LoginActivity.class);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** 注册账号 */
    public static void registerAccount(final Activity activity, String username, final String password, String password2) {
        try {
            LoadingDialogHelper.show(activity);
            final Map<String, String> registry = new HashMap<>();
            HashMap<String, String> hashMap = RequestParams.buildCommonParams();
            hashMap.put("name", username);
            hashMap.put("password", password);
            hashMap.put("password_2", password2);
            hashMap.put("channel_id", "3");

            HttpUtil.post("sdk/register", hashMap, new HttpListeners.DataCallback() {
                @Override
                public void onFailureData(int code, String message) {
                    LoadingDialogHelper.show(3);
                    Logger.logErrorWithTag("请求结果", message);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                    if (SdkData.getInstance().getAppLoginListener() != null)
                        SdkData.getInstance().getAppLoginListener().onLoginFailed(code, message);
                }

                @Override
                public void onResponseData(String data) {
                    Logger.logErrorWithTag("请求结果", data);

                    final Profile2 profile = ApiResponseParser.parseUserInfo(data);
                    if (null == profile || null == profile.getDetail() || profile.getCount() != 1) {
                        LoadingDialogHelper.dismiss();
                        Toast.makeText(activity, profile.getLabel(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //注册后登录成功
                    LoginSaver.saveLoggedInUser(activity, profile, password);
                    FirebaseUtil.logFirebaseToken(activity, profile.getDetail().getToken());
                    Prefs.put(activity, "login_type", "3");

                    Prefs.put(activity, "key_login_res", data);
                    EventTracker.getInstance().complete_registration(activity, "Platform"); //统计注册用户布点
                    LoadingDialogHelper.show(2, new LoadingDialogHelper.DismissCallback() {
                        @Override
                        public void dismiss() {
                            if (SdkData.getInstance().getAppLoginListener() != null) {
                                SdkData.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getRetryCount(), true);
                            }

                            afterLogin(activity, profile.getDetail().getToken(), profile.getDetail().getRetryCount());
                            activity.finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            ErrorReporter.submitError(e.getMessage(), "register");
        }
    }

    /**
     * 自动登录
     */
    public static void silentLogin(final Activity activity) {
        HashMap<String, String> params = RequestParams.buildCommonParams();
        HttpUtil.post("sdk/getNameByDevice", params, new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int code, String message) {
            }

            @Override
            public void onResponseData(String data) {
                Logger.logErrorWithTag("请求", "请求silentlogin: response: response   --> " + data);
                try {
                    JSONObject json = new JSONObject(data);
                    int code = json.optInt("code");
                    String datas = json.optString("data");
                    if (1 == code && !TextUtils.isEmpty(datas)) {
                        guestLogin(activity, datas);
                    } else {
                        guestLogin(activity, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void routeBindEmailFirst(final Activity activity, final String token) {
        ProfileWrapper.ProfileDetail profileDetail = SdkData.getInstance().getUrlData();
        if (null != profileDetail) {
            ProfileWrapper.ProfileDetail.ProfileLocation profileLocation = profileDetail.getLocation();
            int packageCode = profileLocation.getPackageCode();
            int width = profileLocation.getWidth();
            int height = profileLocation.getHeight();
            int depth = profileLocation.getDepth();
            List<Integer> buses = new ArrayList<>();
            buses.add(packageCode);
            buses.add(width);
            buses.add(height);
            buses.add(depth);

            if (!DialogState.getInstance().getBindEmailOpen()) { //邮箱没打开
                if (packageCode == 2) {//update
                    showUpdateDialog(activity);
                    if (!DialogState.getInstance().getUpdataOpen()) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getUpdataOpen())
                                    UpdatePrompt.packageTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (width == 2) {//pingjia
                    CommentHelper.fetchComment(activity, token);
                    if (!DialogState.getInstance().getCommentOpen()) { //评论没打开
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getCommentOpen())
                                    CommentPrompt.commentTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (height == 2) {// 绑定手机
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

    public static void loginWithFacebook(final Activity activity, String data, final String psw) {
        final Profile2 profile = ApiResponseParser.parseUserInfo(data);
        if (null == profile || null == profile.getDetail() || profile.getCount() != 1) {
            LoadingDialogHelper.show(2, new LoadingDialogHelper.DismissCallback() {
                @Override
                public void dismiss() {
                    Toast.makeText(activity, profile.getLabel(), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        FirebaseUtil.logFirebaseToken(activity, profile.getDetail().getToken());


        if (null != profile && null != profile.getDetail() && profile.getDetail().getOptions() == 1) { // 0未进行过facebook注册操作 1进行过facebook注册操作
            EventTracker.getInstance().complete_registration(activity, "FaceBook"); //统计注册用户布点
            SdkData.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getRetryCount(), true);
        } else {
            SdkData.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getRetryCount(), false);
        }

        LoginSaver.saveLoggedInUser(activity, profile, psw);
        Prefs.put(activity, "fb_login", profile.getDetail().getRetryCount());
        Prefs.put(activity, "fb_psw", psw);

        LoadingDialogHelper.show(2, new LoadingDialogHelper.DismissCallback() {
            @Override
            public void dismiss() {
                afterLogin(activity, profile.getDetail().getToken(), profile.getDetail().getRetryCount());
                activity.finish();
            }
        });
    }

    public static void guestLogin(final Activity activity, String name) {
        String password = "";
        password = (String) Prefs.get(activity, "psw_fast", "");
        if (TextUtils.isEmpty(name))
            name = "NG" + RandomCodeUtil.randomEightDigitCode(); //随机生成用户名
        if (TextUtils.isEmpty(password))
            password = "" + RandomCodeUtil.randomSixDigitCode();// 随机生成密码
        final String finalPassword = password;

        final String finalName = name;
        try {
            LoadingDialogHelper.show(activity);
            final Map<String, String> registry = new HashMap<>();
            HashMap<String, String> hashMap = RequestParams.buildCommonParams();
            hashMap.put("name", name);
            hashMap.put("password", password);
            hashMap.put("password_2", password);
            hashMap.put("channel_id", "4");
            HttpUtil.post("sdk/register", hashMap, new HttpListeners.DataCallback() {
                @Override
                public void onFailureData(int code, String message) {
                    Logger.logErrorWithTag("请求结果", message);
                    LoadingDialogHelper.dismiss();
                    ToastUtil.showNetworkError(activity);
                    if (SdkData.getInstance().getAppLoginListener() != null)
                        SdkData.getInstance().getAppLoginListener().onLoginFailed(code, message);
                }

                @Override
                public void onResponseData(String data) {
                    Logger.logErrorWithTag("请求结果直接玩", data);

                    final Profile2 profile = ApiResponseParser.parseUserInfo(data);
                    if (null == profile || null == profile.getDetail() || profile.getCount() != 1) {
                        LoadingDialogHelper.dismiss();
                        Toast.makeText(activity, profile.getLabel(), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //注册后登录成功
                    SdkData.getInstance().setLogin(true).setUserInfo(profile.getDetail());
                    LoginSaver.saveLoggedInUser(activity, profile, finalPassword);
                    Prefs.put(activity, "login_type", "4");

                    Prefs.put(activity, "key_login_res", data);
                    Prefs.put(activity, "psw_fast", finalPassword);

                    LoadingDialogHelper.show(2, new LoadingDialogHelper.DismissCallback() {
                        @Override
                        public void dismiss() {
                            if (TextUtils.isEmpty(finalName)) { // 说明不是直接登录的
                                SdkData.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getRetryCount(), true);
                            } else { //直接登录的
                                SdkData.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getRetryCount(), false);
                            }

                            afterLogin(activity, profile.getDetail().getToken(), profile.getDetail().getRetryCount());

                            LoadingDialogHelper.dismiss();
                            ActivityRouter.getInstance().finishActivity(LoginActivity.class);
                        }
                    });
                }
            });
        } catch (Exception e) {
            ErrorReporter.submitError(e.getMessage(), "register");
        }
    }

    public static void loginWithGoogle(final Activity activity, String data, final String psw) {
        final Profile2 profile = ApiResponseParser.parseUserInfo(data);

        if (null == profile || null == profile.getDetail() || profile.getCount() != 1) {
            LoadingDialogHelper.show(2, new LoadingDialogHelper.DismissCallback() {
                @Override
                public void dismiss() {
                    Toast.makeText(activity, profile.getLabel(), Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        FirebaseUtil.logFirebaseToken(activity, profile.getDetail().getToken());
        if (null != profile && null != profile.getDetail() && profile.getDetail().getOptions() == 1) {
            EventTracker.getInstance().complete_registration(activity, "Google"); //统计注册用户布点
            SdkData.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getRetryCount(), true);
        } else {
            SdkData.getInstance().getAppLoginListener().onLoginSuccess(profile.getDetail().getToken(), profile.getDetail().getRetryCount(), false);
        }
        LoginSaver.saveLoggedInUser(activity, profile, psw);
        Prefs.put(activity, "google_psw", psw);
        LoadingDialogHelper.show(2, new LoadingDialogHelper.DismissCallback() {
            @Override
            public void dismiss() {
                afterLogin(activity, profile.getDetail().getToken(), profile.getDetail().getRetryCount());
                activity.finish();
            }
        });
    }

    public static void routeBindPhoneFirst(final Activity activity, final String token) {
        ProfileWrapper.ProfileDetail profileDetail = SdkData.getInstance().getUrlData();
        if (null != profileDetail) {
            ProfileWrapper.ProfileDetail.ProfileLocation profileLocation = profileDetail.getLocation();
            int packageCode = profileLocation.getPackageCode();
            int width = profileLocation.getWidth();
            int height = profileLocation.getHeight();
            int depth = profileLocation.getDepth();
            List<Integer> buses = new ArrayList<>();
            buses.add(packageCode);
            buses.add(width);
            buses.add(height);
            buses.add(depth);

            if (!DialogState.getInstance().getBingphoneOpen()) {
                if (packageCode == 2) {//升级
                    showUpdateDialog(activity);
                    if (!DialogState.getInstance().getUpdataOpen()) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getUpdataOpen())
                                    UpdatePrompt.packageTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (width == 2) {//pingjia
                    CommentHelper.fetchComment(activity, token);
                    if (!DialogState.getInstance().getCommentOpen()) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getCommentOpen())
                                    CommentPrompt.commentTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (depth == 2) {// 绑定邮箱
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

    public static void afterLogin(Activity activity, String token, String token2) {
        FloatViewManager.showFloatView(); //显示浮标
        FloatViewManager.immpshowGigtBag(); //显示礼包图标
        RecoveryChecker.sendRecovery(activity, token, token2);
        RechargeFetcher.requestRechargeTotal(token);

        if (!DialogState.getInstance().getRefundOpen()) {

            ProfileWrapper.ProfileDetail profileDetail = SdkData.getInstance().getUrlData();
            if (null != profileDetail) {
                ProfileWrapper.ProfileDetail.ProfileLocation profileLocation = profileDetail.getLocation();

                int packageCode = profileLocation.getPackageCode();
                int width = profileLocation.getWidth();
                int height = profileLocation.getHeight();
                int depth = profileLocation.getDepth();
                List<Integer> buses = new ArrayList<>();
                buses.add(packageCode);
                buses.add(width);
                buses.add(height);
                buses.add(depth);
                if (!DialogState.getInstance().getRefundOpen()) {
                    if (packageCode == 1) {//更新
                        showUpdateDialog(activity);
                        if (!DialogState.getInstance().getUpdataOpen()) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (!DialogState.getInstance().getUpdataOpen())
                                        routeCommentFirst(activity, token, token2);
                                }
                            }, 1000);
                        }
                    } else if (width == 1) {
                        CommentHelper.fetchComment(activity, token);
                        if (!DialogState.getInstance().getCommentOpen()) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (!DialogState.getInstance().getCommentOpen())
                                        routeUpdateFirst(activity, token);
                                }
                            }, 1000);
                        }
                    } else if (height == 1) {
                        BindMobileHelper.requestBindMobilePopup(token, activity);
                        if (!DialogState.getInstance().getBingphoneOpen()) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (!DialogState.getInstance().getBingphoneOpen())
                                        routeBindPhoneFirst(activity, token);
                                }
                            }, 1000);
                        }
                    } else if (depth == 1) {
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

    public static void routeCommentFirst(Activity activity, String token, final String token2) {
        ProfileWrapper.ProfileDetail profileDetail = SdkData.getInstance().getUrlData();
        if (null != profileDetail) {
            ProfileWrapper.ProfileDetail.ProfileLocation profileLocation = profileDetail.getLocation();

            int packageCode = profileLocation.getPackageCode();
            int width = profileLocation.getWidth();
            int height = profileLocation.getHeight();
            int depth = profileLocation.getDepth();
            List<Integer> buses = new ArrayList<>();
            buses.add(packageCode);
            buses.add(width);
            buses.add(height);
            buses.add(depth);

            if (!DialogState.getInstance().getUpdataOpen()) { //更新没有打开
                if (width == 2) {//评价
                    CommentHelper.fetchComment(activity, token);
                    if (!DialogState.getInstance().getCommentOpen()) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getCommentOpen())
                                    CommentPrompt.commentTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (height == 2) {//绑定手机
                    BindMobileHelper.requestBindMobilePopup(token, activity);
                    if (!DialogState.getInstance().getBingphoneOpen()) { //绑定手机没有打开
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (!DialogState.getInstance().getBingphoneOpen())
                                    BindPhonePrompt.BindPhonetTwo(activity, token);
                            }
                        }, 1000);
                    }
                } else if (depth == 2) {// 是否没有绑定邮箱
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
