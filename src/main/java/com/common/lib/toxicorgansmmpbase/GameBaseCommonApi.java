/*
 * Implements SdkApi with the SDK's core flows: startup config and activation, login (cached-token
 * refresh, silent device registration, Google and Facebook sign-in), role and server reporting,
 * and Google Play billing with server-side receipt checks. State is shared mostly through the
 * DataStore singleton and Prefs, so order matters: immpinitData fills the device info, ids and
 * URLs that later requests read, and immpinitGooglePay creates the static billing client. Payment
 * runs immpsdkPay, checkApkSwitch, getPay, getOrderId, getPlatformCoinSwitch, querySkuDetails and
 * launchBillingFlow; results come back through purchasesUpdatedListener to googlePayVerify and
 * checkNewGoogleOrder.
 */
package com.common.lib.toxicorgansmmpbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.common.lib.R;
import com.common.lib.centuryeachpwidget.FloatHelper;
import com.common.lib.centuryeachpwidget.FloatManager;
import com.common.lib.centuryeachpwidget.FloatPosition;
import com.common.lib.centuryeachpwidget.LoadingDialogHelper;
import com.common.lib.callbacks.LoginListener;
import com.common.lib.callbacks.MessageListener;
import com.common.lib.dialog.CoinConfirmDialog;
import com.common.lib.dialog.ExitDialog;
import com.common.lib.dialog.GuideDialog;
import com.common.lib.dialog.OfflinePayDialog;
import com.common.lib.model.BillingWrapper;
import com.common.lib.model.CurrencyWrapper;
import com.common.lib.model.DeviceInfo;
import com.common.lib.model.Ids;
import com.common.lib.model.Links;
import com.common.lib.model.ProfileResponse;
import com.common.lib.model.ProductInfo;
import com.common.lib.model.ProfileWrapper;
import com.common.lib.model.ReportWrapper;
import com.common.lib.model.Summary;
import com.common.lib.model.TokenWrapper;
import com.common.lib.net.AsyncRequest;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.purchase.GooglePayVerifier;
import com.common.lib.purchase.OrderInfo;
import com.common.lib.purchase.OrderManager;
import com.common.lib.support.ActivityRouter;
import com.common.lib.support.ApiResponseParser;
import com.common.lib.support.BindEmailHelper;
import com.common.lib.support.DeviceInfoUtil;
import com.common.lib.support.DeviceUtil;
import com.common.lib.support.ErrorReporter;
import com.common.lib.support.FirebaseUtil;
import com.common.lib.support.LanguageHelper;
import com.common.lib.support.LanguagePrefs;
import com.common.lib.support.LoginHelper;
import com.common.lib.support.LoginSaver;
import com.common.lib.support.Logger;
import com.common.lib.support.Md5Util;
import com.common.lib.support.MetricsReporter;
import com.common.lib.support.NetworkUtil;
import com.common.lib.support.ObjectJsonSerializer;
import com.common.lib.support.Prefs;
import com.common.lib.support.RandomCodeUtil;
import com.common.lib.support.RequestParams;
import com.common.lib.support.ResourceLookup;
import com.common.lib.support.ToastUtil;
import com.common.lib.support.UniqueStringList;
import com.common.lib.support.VersionUtil;
import com.common.lib.web.WebActivity;
import com.common.lib.overwroughtabsurdimmpui.AuthorRuined;
import com.common.lib.overwroughtabsurdimmpui.JigglingTricks;
import com.common.lib.uneasyindifferencepconfig.EventTracker;
import com.common.lib.uneasyindifferencepconfig.AdjustReporter;
import com.common.lib.votersraisedistener.LogoutListener;
import com.common.lib.votersraisedistener.PayListener;
import com.common.lib.votersraisedistener.FloatAccountChangeListener;
import com.common.lib.votersraisedistener.SdkLoginListener;
import com.common.lib.votersraisedistener.InitListener;
import com.common.lib.welcomeconversationsmmpbean.RoleInfo;
import com.common.lib.welcomeconversationsmmpbean.ServiceInfo;
import com.common.lib.welcomeconversationsmmpbean.ConsumerData;
import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameBaseCommonApi implements SdkApi {

    /**
     * 登录模块使用
     */
    public static final int RC_SIGN_IN = 9001;
    private static final String TAG = "GameBaseCommonApi";
    /**
     * Random source for randomSixDigitCode, which builds the default password for
     * device-registered accounts.
     */
    private static final SecureRandom SECURE_RANDOM = new SecureRandom();
    /**
     * Static so that the static consumePre can reach it; it stays null until immpinitGooglePay
     * runs, and consumePre and querySkuDetails skip their billing calls while it is null.
     */
    private static BillingClient billingClient;
    /**
     * Read from DataStore when the object is built, which can be before immpinitData has stored a
     * context; immpinitData and initGoogleAuth overwrite it with the context they receive.
     */
    public Context mContext = DataStore.getInstance().getContext();
    /**
     * 网络回调次数
     */
    public int activeRetryCount = 0;
    /**
     * Counts passes of getSwitch; once it exceeds 3 the activation request goes out without
     * waiting for both advertising ids.
     */
    public int adidRetryCount = 0;
    /**
     * firstPay, product_price and developerPayload are copied from the orderCheckPay response in
     * getOrderId and mirrored into DataStore, where the billing callbacks read them.
     */
    public int firstPay;
    public String product_price;
    public String developerPayload = "";
    /**
     * Built by immpinitGoogleLogin; googleLogin refuses to start while it is null, and
     * immpgoogleLogout skips sign-out.
     */
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Created anew for each Facebook login attempt; onFacebookResult forwards activity results to
     * it so the Facebook callback can fire.
     */
    private CallbackManager callbackManager;
    private PayListener payListener;
    private ConsumerData cosumerData;
    /**
     * Holds the password chosen in generateAccountPassword so the later response handler saves
     * exactly the value that was sent.
     */
    private String password = "";
    /**
     * Last spend total read back from the paytotalamout pref in paysubime.
     */
    private Double amount=0.00;
    /**
     * In-memory copy of the advertising id; the background lookup in getGdid fills it and the
     * google_adid pref.
     */
    private String googleAdid = "";

    /**
     * Last product returned by querySkuDetails, passed to saveProductInfo and to the billing flow.
     */
    ProductDetails productDetails=null;


    /**
     * 添加设备信息
     */
    private void addDeviceMessage(Map jsonObject) {
        if(DataStore.getInstance()!=null) {
            jsonObject.put("version", DataStore.getInstance().getDeviceInfo().getVersion());
            jsonObject.put("device", DataStore.getInstance().getDeviceInfo().getDevice());
            jsonObject.put("device_brand", DataStore.getInstance().getDeviceInfo().getDevice_brand());
            jsonObject.put("device_model", DataStore.getInstance().getDeviceInfo().getDevice_model());
            jsonObject.put("device_id", DataStore.getInstance().getDeviceInfo().getDevice_id());
            jsonObject.put("device_os", DataStore.getInstance().getDeviceInfo().getSystem_version());
            jsonObject.put("refer", "android");
        }
    }



    private static String randomSixDigitCode() {
        // Uniform over 100000..999999: nextInt(900000) gives 0..899999, so 0 becomes "100000" and
        // 899999 becomes "999999"; the result always has six digits.
        return String.valueOf(100000 + SECURE_RANDOM.nextInt(900000));
    }

    private void cleanLoginCache(Context context) {
        Logger.logError("cleanLoginCache");

        // Marks the session logged out and clears token, expiry and cached login response; the
        // selectphone account list and the psw_fast password survive, and silentlogin and
        // generateAccountPassword reuse them.
        DataStore.getInstance().setLogin(false);
        Prefs.put(context, "token_expire", 0L);
        Prefs.put(context, "token", "");
        Prefs.put(context, "key_login_res", "");


    }



    /**
     * 消耗凭证
     *
     * @param purchaseToken
     */
    public static void consumePre(String purchaseToken) {


        // Consuming a token lets the same in-app product be bought again; the result is only
        // logged.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {


                Log.e(TAG, "consumePre " + billingResult.getResponseCode() + " purchaseToken=" + purchaseToken);

            }
        };
        // Without a billing client this call does nothing.
        if (billingClient != null) {

            billingClient.consumeAsync(consumeParams, listener);
        }

    }

    /**
     * 评论送礼
     */
    public static void getCommentGift(Activity activity) {


        String token = (String) Prefs.get(activity, "token", "");
        String urlh = "sdk/iosComment";

        // The same app version string fills ver, ver2 and build; the token comes from Prefs rather
        // than DataStore's user info.
        Map map = RequestParams.buildCommonParams();
        map.put("token",token );
        map.put("ver2",DataStore.getInstance().getDeviceInfo().getVersion());
        map.put("build",DataStore.getInstance().getDeviceInfo().getVersion());
        map.put("ver",DataStore.getInstance().getDeviceInfo().getVersion());



        HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {

                        Logger.logErrorWithTag("请求结果",errorMessage);

                    }

                    @Override
                    public void onResponseData(String response) {

                        Logger.logErrorWithTag("请求结果GiftBagUtils  response--  >  ", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");

                            // Code 1 carries the gift config; it is stored in DataStore first
                            // because the limit check below reads it back from there.
                            if (code == 1) {
                                BillingWrapper gidfbagBean = ApiResponseParser.parseFloatIcon(response);
                                DataStore.getInstance().setGiftInfo(gidfbagBean);
                                // giftFlag "1" resets the local giftcode counter to 0, reopening
                                // the display up to gift_limit.
                                if("1".equals(gidfbagBean.getDetail().getGiftFlag())){
                                    Prefs.put(activity,"giftcode",0);
                                }
                                 int giftcode= (int) Prefs.get(activity,"giftcode",0);
                                Log.e(TAG, "onResponseData: giftcode  --- >" +giftcode);
                                Log.e(TAG, "onResponseData: giftInfo.getData().getIs_show()  ----   >  "+gidfbagBean.getDetail().getIsShow() );
                                int gift_limit=Integer.valueOf(DataStore.getInstance().getGiftInfo().getDetail().getGiftLimit());
                                // Shown only when isShow is "1" and the counter is below the
                                // limit, e.g. giftcode 2 with limit 3 shows it, giftcode 3 does
                                // not.
                                if (gidfbagBean.getDetail().getIsShow().equals("1") && giftcode < gift_limit) {
                                    Log.e(TAG, "onResponseData: 显示"   );
                                    FloatManager.getInstance().resume(activity);

                                    // The server gives seconds; multiplying by 1000 gives the
                                    // postDelayed milliseconds, e.g. "5" becomes 5000 ms before
                                    // FloatManager.reset runs.
                                    int delaySeconds = Integer.valueOf((gidfbagBean.getDetail().getDelaySeconds()))*1000;
                                    // new Handler() binds to the calling thread's looper, so this
                                    // needs the HTTP callback to run on a thread that has one.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            FloatManager.getInstance().reset(activity);
                                        }
                                    }, delaySeconds);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }


                }

        );

    }


    /**
     * 根据设备获取账号与密码
     */
    private void getNameByDevice(Context context, SdkLoginListener listener) {

        Logger.logError("silentlogin");

        // The listener goes into DataStore first because generateAccountPassword reports login
        // success or failure through DataStore's login listener, not a parameter.
        DataStore.getInstance().setAppLoginListener(listener);
        String urlh = "sdk/getNameByDevice";
        Map<String, String> jsonObject = RequestParams.buildCommonParams();
        HttpUtil.post(urlh, jsonObject, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {

                        // Every failure path, network error, non-1 code, empty data or bad JSON,
                        // falls back to registering under a freshly generated account name.
                        generateAccountPassword(context, "");
                    }

                    @Override
                    public void onResponseData(String response) {

                        Logger.logErrorWithTag("请求", "请求silentlogin: response: response   --> " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            String data = jsonObject.optString("data");
                            // A non-empty data string is an account name the server already holds
                            // for this device, and it is reused as the register name.
                            if (1==code && !TextUtils.isEmpty(data)) {
                                generateAccountPassword(context,data);
                            } else {
                                generateAccountPassword(context,"");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            generateAccountPassword(context, "");
                        }

                    }


                }

        );

    }

    /**
     * 服务器生成订单号
     */
    private void getOrderId(Context context, String gameid) {
        // Needs both a logged-in user and the consumer data stored by checkApkSwitch; without
        // either it shows a toast and sends no request.
        if (DataStore.getInstance().getUserInfo() == null) {
            Toast.makeText(context, ResourceLookup.getStringId(mContext, "please_login_first"), Toast.LENGTH_SHORT).show();
            return;
        }
        ProfileResponse.ProfileInfo profileInfo = DataStore.getInstance().getUserInfo();
        if (DataStore.getInstance().getCosumerData() == null) {
            Toast.makeText(context, ResourceLookup.getStringId(mContext, "role_info_not_find"), Toast.LENGTH_SHORT).show();
            return;
        }

        final String urlh = "purchase/orderCheckPay";
        ConsumerData consumerData = DataStore.getInstance().getCosumerData();
        String productid = gameid;//productid
        Map jsonObject = RequestParams.buildCommonParams();

        // product_id and product_name both carry the product id passed in as gameid.
        jsonObject.put("user_id", profileInfo.getUserId());
        jsonObject.put("token", profileInfo.getToken());
        jsonObject.put("gid", consumerData.getGame_id());
        jsonObject.put("cp_sid", consumerData.getCpsid());
        jsonObject.put("role_id", consumerData.getRole_id());
        jsonObject.put("role_name", consumerData.getRole_name());
        jsonObject.put("product_id", productid);
        jsonObject.put("product_name", productid);
        jsonObject.put("extension", consumerData.getExtension());
        jsonObject.put("adid", DataStore.getInstance().getDeviceInfo().getAdid());

        //默认谷歌支付Google

        jsonObject.put( "pay_channel_id", "1");
        Logger.logError("谷歌支付请求  --- >  " + jsonObject.toString());
        if (DataStore.getInstance() != null && DataStore.getInstance().getDeviceInfo() != null) {

            jsonObject.put("device_id", DataStore.getInstance().getDeviceInfo().getDevice_id());

        }
        HttpUtil.post(urlh, jsonObject, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {
                        Logger.logError("orderCheckPay code=" + code + "errorMessage" + errorMessage);

                        ToastUtil.showNetworkError(mContext);
                        LoadingDialogHelper.show(3, new LoadingDialogHelper.DismissCallback() {
                            @Override
                            public void dismiss() {

                            }
                        });

                    }

                    @Override
                    public void onResponseData(String response) {

                        LoadingDialogHelper.show(2);
                        Logger.logErrorWithTag("请求返回", "orderCheckPay " + response);
                        JSONObject jsonObject;
                        int code;
                        // The first try only parses; a parse failure is reported under "pay" and
                        // ends the flow, while the second try guards the data handling.
                        try {
                            jsonObject = new JSONObject(response);
                            code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ErrorReporter.submitError(e.getMessage(), "pay");
                            return;
                        }
                        try {
                            if (code == 1 && context != null) {

                                JSONObject data = jsonObject.optJSONObject("data");
                                // pay_token, first_pay and product_price go both into fields and
                                // into DataStore; purchasesUpdatedListener and checkNewGoogleOrder
                                // read the DataStore copies after the store flow returns.
                                developerPayload = data.optString("pay_token");
                                firstPay = data.optInt("first_pay");
                                product_price = data.optString("product_price");
                                String OrderId = data.optString("order_id");
                                // This server-returned productid shadows the gameid-based variable
                                // of the enclosing method, and it is the id passed on to
                                // getPlatformCoinSwitch and then to querySkuDetails.
                                String productid = data.optString("productid");


                                DataStore.getInstance().setOrderId(OrderId);
                                DataStore.getInstance().setDeveloperPayload(developerPayload);
                                DataStore.getInstance().setFirstPay(firstPay);
                                DataStore.getInstance().setProduct_price(product_price);
                                /**
                                 *  存储创建订单类
                                 */
                                OrderInfo orderBaseInfo = new OrderInfo();
                                // Slot layout the rest of the class reads back: purchase-token
                                // slot holds the server order id, product-id slot the pay token
                                // (sent as developer_payload), receipt data the requested product,
                                // retry count first_pay, and order-id slot product_price (used as
                                // the price in paysubime).
                                orderBaseInfo.setPayParams(DataStore.getInstance().getCosumerData());
                                orderBaseInfo.setPurchaseToken(OrderId);
                                orderBaseInfo.setProductId(developerPayload);
                                orderBaseInfo.setReceiptData(gameid);
                                orderBaseInfo.setRetryCount(firstPay);
                                orderBaseInfo.setOrderId(product_price);

                                // Stored before billing starts so googlePayVerify and
                                // queryPurchases can attach Play's receipt to it later.
                                OrderManager.getInstance().addOrder(orderBaseInfo);

                                if (!TextUtils.isEmpty(productid)) {
                                    // Either branch continues with the platform-coin switch query.
                                    getPlatformCoinSwitch(context, productid, orderBaseInfo);
                                }else{
                                    getPlatformCoinSwitch(context, productid, orderBaseInfo);
                                }

                            } else {

                                Toast.makeText(context, ResourceLookup.getStringId(mContext, "pendingintent_is_null"), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

        );

    }

    private void googlePayVerify(Purchase purchase) {
        // Does nothing until DataStore has both consumer data and product data; product data comes
        // from saveProductInfo, which runs just before the billing flow.
        if (DataStore.getInstance().getCosumerData() == null) {
            return;
        }
        if (DataStore.getInstance().getProductData() == null) {
            return;
        }
        String originalJson = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        String token = purchase.getPurchaseToken();
        String temporderid = purchase.getAccountIdentifiers().getObfuscatedProfileId();
        OrderInfo orderBaseInfo = OrderManager.getInstance().findByProductId(temporderid);
        if (orderBaseInfo != null) {
            Log.v( "GameBaseCommonApi", "onPurchasesUpdated orderBaseInfo != null");
            orderBaseInfo.setOriginalJson(originalJson);
            orderBaseInfo.setSignature(signature);
            orderBaseInfo.setOrderToken(token);
            OrderManager.getInstance().updateOrder(orderBaseInfo);
        } else {
            // With no matching record, a new one is created with the profile id in the
            // purchase-token slot, so verification and dedup can still run.
            Log.v( "GameBaseCommonApi" , "onPurchasesUpdated orderBaseInfo == null");
            orderBaseInfo = new OrderInfo();
            orderBaseInfo.setPurchaseToken(temporderid);
            orderBaseInfo.setOriginalJson(originalJson);
            orderBaseInfo.setSignature(signature);
            orderBaseInfo.setOrderToken(token);
            OrderManager.getInstance().addOrder(orderBaseInfo);
        }


        OrderInfo finalOrderBaseInfo = orderBaseInfo;
        // Receipt, signature and Play token are now on the record; verification uses them and
        // handlePurchase consumes by the Play token.
        checkNewGoogleOrder(finalOrderBaseInfo);
    }

    private void handlePurchase(OrderInfo purchase, boolean success) {
        if (success) {
            // Only a verified order is removed from OrderManager, found by its signature; a failed
            // order stays stored.
            OrderInfo orderBaseInfo = OrderManager.getInstance().findBySignature(purchase.getSignature());
            OrderManager.getInstance().removeOrder(orderBaseInfo);
        }

        // Consumption happens in both cases, freeing the product for another purchase; it uses the
        // Play purchase token kept in the order-token slot.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getOrderToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    Log.e(TAG, "onConsumeResponse: 消耗成功" );
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);


    }

    public static void immpshowGigtBag(){

        // Assumes the context stored in DataStore is an Activity, since getCommentGift needs one.
        getCommentGift((Activity)DataStore.getInstance().getContext());
    }
    /**
     * 上报成功支付
     *
     * @param context
     */
    private void paysubime(Context context, String mprice, String torderid) {

        Log.e(TAG, "paysubime: 上报数据 " );
        // Revenue goes to Adjust in USD with the purchase token from the server config and the
        // order id as the transaction id.
        AdjustReporter.payReport(mprice, "USD", DataStore.getInstance().getUrlData().getPurchaseAdjustToken(), torderid);
        double total;
        // The running spend comes from DataStore when set and not "0", otherwise from the
        // paytotalamout pref with "0" as default; the price is added and both copies updated.
        // Example: stored "5", mprice "1" gives 6.0, saved as "6.0".
        if (!TextUtils.isEmpty(DataStore.getInstance().getTotal()) && !"0".equals(DataStore.getInstance().getTotal())) {
            total = Double.valueOf(DataStore.getInstance().getTotal());
        } else {
            amount = Double.valueOf((String) Prefs.get(context, "paytotalamout", "0"));
            total = amount;
        }
        total += Double.valueOf(mprice);
        DataStore.getInstance().setTotal(String.valueOf(total));
        Prefs.put(context, "paytotalamout", String.valueOf(total));

        // total_purchase receives the lifetime total, while complete_purchase and payfirebase
        // receive only this payment's price.
        EventTracker.getInstance().total_purchase(context, total);
        EventTracker.getInstance().complete_purchase(context, mprice, "USD", 1);
        EventTracker.getInstance().payfirebase(context,mprice);
    }

    private void refreshLoginToken(Context context, String token, String userId) {

        String urlh = "sdk/refreshToken";
        // slmodel is captured now so a rejected refresh falls back to the same login mode the
        // config asks for; it stays 0 when no config has loaded.
        int slmodel = 0;
        if (DataStore.getInstance().getUrlData() != null) {
            slmodel = DataStore.getInstance().getUrlData().getSlmodel();
        }
        final int finalSlmodel = slmodel;
        Map map = RequestParams.buildCommonParams();
        map.put("token", token);
        map.put("user_id", userId);
        HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {

                        Logger.logErrorWithTag("请求结果", errorMessage);

                    }

                    @Override
                    public void onResponseData(String response) {
                        try {
                            Logger.logErrorWithTag("请求刷新token", response);

                            ProfileResponse userInfoBean = ApiResponseParser.parseUserInfo(response);
                            // Success path: mark logged in, persist response, token and expiry,
                            // then show the float, check the gift, log login days and run
                            // afterLogin before telling the game through the stored listener with
                            // the new-account flag false.
                            if (null != userInfoBean && 1 == userInfoBean.getCode()) {
                                if (null != userInfoBean && null != userInfoBean.getDetail()) {
                                    DataStore.getInstance().setLogin(true).setUserInfo(userInfoBean.getDetail());

                                    /**
                                     * 存储下登录返回结果
                                     */
                                    Prefs.put(context, "key_login_res", response);
                                    // Without a token in the response all post-login steps are
                                    // skipped and the game's listener is not called.
                                    if (userInfoBean.getDetail().getToken() != null) {

                                        Prefs.put(context, "token", userInfoBean.getDetail().getToken());
                                        Prefs.put(context, "token_expire", userInfoBean.getDetail().getTokenExpire());
                                        FirebaseUtil.logFirebaseToken(context, userInfoBean.getDetail().getToken());
                                        showFloatView();
                                        immpshowGigtBag();
                                        EventTracker.getInstance().loginDay(mContext,userInfoBean.getDetail().getLoginDays());

                                        LoginHelper.afterLogin((Activity) context,  userInfoBean.getDetail().getToken(), userInfoBean.getDetail().getUserId());

                                        if (null != userInfoBean && null != userInfoBean.getDetail()) {
                                            DataStore.getInstance()
                                                    .setLogin(true)
                                                    .setUserInfo(userInfoBean.getDetail());
                                        }

                                        // This is the listener stored by immpcheckIsLogin or
                                        // immpactivtiycheckIsLogin before the refresh was sent.
                                        DataStore.getInstance().getAppLoginListener()
                                                .onLoginSuccess(userInfoBean.getDetail().getToken(),
                                                        userInfoBean.getDetail().getUserId(), false);

                                    }
                                }

                            } else {

                                // A null parse result or non-1 code clears the cache and opens the
                                // login flow for the captured slmodel.
                                toLoginView(context, finalSlmodel, DataStore.getInstance().getAppLoginListener());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorReporter.submitError(e.getMessage(), "refreshLoginToken");
                        }


                    }


                }

        );

    }

    /**
     * 存储登录成功返回结果数据
     *
     * @param response
     */
    private void saveLoginResult(String response) {
        try {
            ProfileResponse userInfoBean = ApiResponseParser.parseUserInfo(response);
            // Used after Google and Facebook token sign-in; token, expiry and raw response are
            // stored only for code 1, so a later login check can restore the session from
            // key_login_res.
            if (null != userInfoBean && 1 == userInfoBean.getCode()) {
                if (null != userInfoBean && null != userInfoBean.getDetail()) {
                    DataStore.getInstance()
                            .setLogin(true)
                            .setUserInfo(userInfoBean.getDetail());
                }
                Prefs.put(mContext, "key_login_res", response);
                Prefs.put(mContext, "token", userInfoBean.getDetail().getToken());
                Prefs.put(mContext, "token_expire", userInfoBean.getDetail().getTokenExpire());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveProductInfo(ProductDetails productDetails, OrderInfo purchasesBean) {
        // Null details show a toast on payContext and return without updating the order.
        if (productDetails == null) {
            Toast.makeText(payContext, R.string.produce_id_not_config, Toast.LENGTH_SHORT).show();
            return;
        }
        try {


            String price;
            String title;
            String id;
            String price_amount;
            String priceCurrencyCode;
            id = productDetails.getProductId();
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
            // getOneTimePurchaseOfferDetails is null for a product without a one-time offer; the
            // resulting exception lands in the empty catch below and no product data is stored.
            price = oneTimePurchaseOfferDetails.getFormattedPrice();

            title = productDetails.getTitle();
             // Price in micros as a string, e.g. a price of 0.99 gives "990000".
             price_amount = oneTimePurchaseOfferDetails.getPriceAmountMicros()+"";
             priceCurrencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode()+"";

            ProductInfo productInfoBean = new ProductInfo();
            productInfoBean.setId(id);
            productInfoBean.setPrice(price);
            productInfoBean.setTitle(title);
            productInfoBean.setPrice_amount(price_amount);
            productInfoBean.setPrice_currency_code(priceCurrencyCode);
            // Kept in DataStore, which googlePayVerify requires, and on the order, which
            // checkNewGoogleOrder sends as product_data.
            DataStore.getInstance().setProductData(productInfoBean);
            purchasesBean.setProductInfo(productInfoBean);


            OrderManager.getInstance().updateOrder(purchasesBean);


        } catch (Exception e) {


        }
    }


    public static  void showFloatView(){

        // Needs the config loaded by immpactive; the float is shown only when its ball switch is
        // 1, and it is hidden first and then shown again.
        int ballSwitch = DataStore.getInstance().getUrlData().getBallSwitch();
        Logger.logError("showfloatview switch"+ballSwitch);
        if(1==ballSwitch) {
            FloatPosition.hide(DataStore.getInstance().getContext());
            FloatPosition.show(DataStore.getInstance().getContext());
        }
    }

    @Override
    public void adjustSubimtEventName(String eventname) {
        Logger.logError("justSubimt " + eventname);
        Map tokenMap;
        // Event names are mapped to Adjust tokens through the config's tokenMap; each outcome,
        // tracked, name not mapped, or no map at all, is also sent to ErrorReporter under
        // adjust_event_submit.
        if (null != DataStore.getInstance().getUrlData().getTokenMap()) {
            tokenMap = DataStore.getInstance().getUrlData().getTokenMap();
            String adjustToken = (String) tokenMap.get(eventname);

            if (!TextUtils.isEmpty(adjustToken)) {
                Log.e(TAG, "immpadjustSubimt: gettoken-- > " + adjustToken);
                Log.e(TAG, "immpadjustSubimt: adjustToken  --- > " + eventname);
                AdjustEvent adjustEvent = new AdjustEvent(adjustToken);
                Adjust.trackEvent(adjustEvent);
                ErrorReporter.submitErrorFlagged(adjustToken, "adjust_event_submit");
            } else {
                ErrorReporter.submitErrorFlagged("找不到对应映射的token " + eventname, "adjust_event_submit");
            }

        } else {//映射错误
            ErrorReporter.submitErrorFlagged("adjusttoken映射错误", "adjust_event_submit");
        }
    }




    /**
     * 查询折扣弹窗，不弹窗时继续谷歌支付
     */
    public void checkApkSwitch(Activity context, String price, ConsumerData consumerParams, PayListener payListener) {


        Logger.logError("sdkPay productId=" + price + " " + consumerParams.toString());
        String urlh = "sdk/discountPop";
        // The price argument carries the product id here; an empty id stops with a toast before
        // any request.
        String productId=price;
        if (TextUtils.isEmpty(productId)) {
            Toast.makeText(context,  ResourceLookup.getStringId(mContext, "commodity_id_cannot_be_empty"),Toast.LENGTH_SHORT).show();
            return;
        }
        Map map = RequestParams.buildCommonParams();
        map.put("token",(String) Prefs.get(mContext,"token",""));
        map.put("ver2",DataStore.getInstance().getDeviceInfo().getVersion());
        HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {
                        Logger.logErrorWithTag("请求结果",  "sdkPay " + errorMessage );
                        ToastUtil.showNetworkError(mContext);
                    }

                    @Override
                    public void onResponseData(String response) {
                        Logger.logErrorWithTag("GameBaseCommonApisdkPay response--  >  ", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            if (code == 1) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                if(data!=null){
                                    int is_show = data.optInt("is_show");
                                    Log.e(TAG, "onResponseData: is_show  --- >" +is_show );
                                    // is_show 1 opens OfflinePayDialog instead of Google Play; 0
                                    // stores listener, consumer data and product id in DataStore
                                    // and continues to getPay; any other value ends the flow.
                                    if (is_show == 1) {
                                        String go_away_url = data.optString("go_away_url");
                                        String bgimg = data.optString("bg_img");
                                        String licon = data.optString("l_icon");
                                        // getString, unlike the optString calls above, throws when
                                        // close_icon is missing; the catch reports that under
                                        // discountPop and no dialog is shown.
                                        String close_icon = data.getString("close_icon");
                                        new OfflinePayDialog(context, bgimg, licon, close_icon, go_away_url).show();
                                    }else if(is_show==0){
                                        Log.e(TAG, "onResponseData: 跳转google支付" );
                                        DataStore.getInstance().setPayListener(payListener);
                                        DataStore.getInstance().setCosumerData(consumerParams);
                                        DataStore.getInstance().setProduct_id(price);
                                        getPay(context,price,consumerParams,payListener);

                                    }
                                }else{
                                    Logger.logError("sdkPay datajson null");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ErrorReporter.submitError(e.getMessage(), "discountPop");
                        }

                    }


                }

        );


    }

    /**
     * 支付时去验证
     *
     * @param purchasesBean
     */
    public void checkNewGoogleOrder(OrderInfo purchasesBean) {

        // Body for googlePayVerify: Play's original JSON and signature, the pay token from the
        // product-id slot as developer_payload, and consumer and product data as JSON, or "" when
        // absent.
        HashMap<String, String> map = new HashMap<>();
        String signData = purchasesBean.getOriginalJson();
        String sign = purchasesBean.getSignature();

        map.put("inapp_purchase_data", signData);
        map.put("inapp_data_signature", sign);
        map.put("developer_payload",  purchasesBean.getProductId());
        if(purchasesBean.getPayParams()!=null) {
            map.put("consumer_data", ObjectJsonSerializer.toJson(purchasesBean.getPayParams()));
        }else {
            map.put("consumer_data", "");
        }
        if(purchasesBean.getProductInfo()!=null) {
            map.put("product_data", ObjectJsonSerializer.toJson(purchasesBean.getProductInfo()));
        }else {
            map.put("product_data","");
        }


        /**
         *  int status  订单状态
         */


        int status = purchasesBean.getStatus() + 1;
        purchasesBean.setStatus(status);
        OrderManager.getInstance().updateOrder(purchasesBean);

        HttpUtil.postRaw("purchase/googlePayVerify", map, new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                Logger.logErrorWithTag("请求返回", code + errorMessage);
                // retryTimes is one counter for all orders, reset only by immpinitGooglePay:
                // failures 1 and 2 resend, the third stops, so at most three requests across all
                // orders until the next reset.
                retryTimes++;
                if (retryTimes < 3) {
                    checkNewGoogleOrder(purchasesBean);
                }
            }

            @Override
            public void onResponseData(String response) {
                Logger.logErrorWithTag("请求返回 --- >", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int code = jsonObject.optInt("code");
                    String label = jsonObject.optString("msg");
                    if (code == 1) {
                        // The purchase is removed and consumed before the dedup check, so a
                        // repeated verification still consumes it but reports no revenue again.
                        handlePurchase(purchasesBean, true);
                        // 去重
                        if (!TextUtils.isEmpty(DataStore.getInstance().getOrderId())) {
                            if (UniqueStringList.getInstance().contains(DataStore.getInstance().getOrderId())) {
                                return;
                            }
                            UniqueStringList.getInstance().add(DataStore.getInstance().getOrderId());
                        } else if(!TextUtils.isEmpty(purchasesBean.getPurchaseToken())){
                            if (UniqueStringList.getInstance().contains(purchasesBean.getPurchaseToken())) {
                                return;
                            }
                            UniqueStringList.getInstance().add(purchasesBean.getPurchaseToken());
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (1 == data.optInt("user_purchase_3")) {
                            EventTracker.getInstance().purcahse_3rd(mContext);
                        }

                        /**
                         *  上报支付数据
                         */
                        if (!TextUtils.isEmpty(DataStore.getInstance().getProduct_price())) {

                            paysubime(mContext,DataStore.getInstance().getProduct_price(),DataStore.getInstance().getOrderId());
                        } else if(!TextUtils.isEmpty(purchasesBean.getOrderId())){

                            paysubime(mContext, purchasesBean.getOrderId(), purchasesBean.getPurchaseToken());
                        }


                        // A first payment is recognised either from DataStore or from the record's
                        // retry-count slot, which holds first_pay.
                        if (1==DataStore.getInstance().getFirstPay()) {
                            EventTracker.getInstance().paying_Users(mContext, 1);
                        }else{
                            if(1==purchasesBean.getRetryCount()){
                                EventTracker.getInstance().paying_Users(mContext,1);
                            }
                        }
                    } else {
                        // 多次验证未通过时消耗
                        if (purchasesBean.getStatus() >= 2) {
                            handlePurchase(purchasesBean, false);
                        }
                        OrderManager.getInstance().scheduleSync("2");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable responses follow the same rule as a rejection.
                    if (purchasesBean.getStatus() >= 2) {
                        handlePurchase(purchasesBean, false);
                    }
                    OrderManager.getInstance().scheduleSync("2");

                }


            }


        });

    }

    /**
     * 销毁
     */
    @Override
    public void destroySDK() {
        Logger.logError("destroySDK ");


        //关闭浮标
        FloatHelper.getInstance().dispatchEvent();
        DataStore.getInstance().clearData();
    }

    /**
     * 组装数据后注册账号
     *
     * @param context
     * @param username
     */
    public void generateAccountPassword(Context context, String username) {
        // Reuses the psw_fast password saved by an earlier device registration; only when none
        // exists is a new six-digit one made.
        String password = (String) Prefs.get(mContext,"psw_fast","");

        String checkAccount;
        if (TextUtils.isEmpty(username)) {
            // With no server-known name a new one is built from "NG" followed by
            // randomEightDigitCode's result.
            checkAccount = new StringBuilder("").append("NG").append(RandomCodeUtil.randomEightDigitCode()).toString();
        } else {
            checkAccount = username;
        }
        if (!TextUtils.isEmpty(password)){

        }else {
            password = new StringBuilder("").append(randomSixDigitCode()).toString();
        }
        // The field keeps this value for the response handler, which saves it as the account
        // password and as psw_fast.
        this.password = password;
        try {
            LoadingDialogHelper.show(mContext);
            Map<String, String> map = new HashMap<String, String>();
            String urlh = "sdk/register";
            map = RequestParams.buildCommonParams();
            map.put("name", checkAccount);
            map.put("password", password);
            map.put("password_2", password);
            map.put("channel_id", "4");
            // Holds the username argument, not the generated name, so the new-account flag passed
            // to onLoginSuccess is true only when a name was generated here.
            String finalCheckAccount = username;
            HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                        @Override
                        public void onFailureData(int code, String errorMessage) {

                            Logger.logErrorWithTag("请求结果", errorMessage);
                            LoadingDialogHelper.dismiss();
                            ToastUtil.showNetworkError(mContext);

                            // Failure reaches the game only if a login listener has been stored.
                            if( DataStore.getInstance().getAppLoginListener()!=null) {
                                DataStore.getInstance().getAppLoginListener().onLoginFailed(code, errorMessage);
                            }
                        }

                        @Override
                        public void onResponseData(String response) {
                            Logger.logErrorWithTag("请求结果直接玩", response);
                            ProfileResponse userInfoBean = ApiResponseParser.parseUserInfo(response);
                            // Success needs code 1 and a non-null detail; the response, expiry,
                            // password and account name are persisted before the token, then the
                            // game is told, and only then is the loading mask removed.
                            if (null != userInfoBean && null != userInfoBean.getDetail() && 1 == userInfoBean.getCode()) {


                                DataStore.getInstance().setLogin(true).setUserInfo(userInfoBean.getDetail());
                                LoginSaver.saveLoggedInUser(context, userInfoBean, GameBaseCommonApi.this.password);
                                Prefs.put(context, "key_login_res", response);
                                Prefs.put(context, "token_expire", userInfoBean.getDetail().getTokenExpire());
                                Prefs.put(context, "psw_fast", GameBaseCommonApi.this.password);
                                Prefs.put(context, "key_login_res", response);
                                Prefs.put(context, "account", userInfoBean.getDetail().getName());

                                if (null != userInfoBean && null != userInfoBean.getDetail()) {
                                    if (userInfoBean.getDetail().getToken() != null) {
                                        Logger.logErrorWithTag(TAG, "onResponseData: ---->  token 返回正常  ");
                                        Prefs.put(context, "token", userInfoBean.getDetail().getToken());


                                    }
                                    EventTracker.getInstance().loginDay(mContext,userInfoBean.getDetail().getLoginDays());
                                    Prefs.put(context, "token_expire", userInfoBean.getDetail().getTokenExpire());

                                    if (TextUtils.isEmpty(finalCheckAccount)) {
                                        DataStore.getInstance().getAppLoginListener().onLoginSuccess(userInfoBean.getDetail().getToken(),
                                                userInfoBean.getDetail().getUserId(), true);
                                    } else {
                                        DataStore.getInstance().getAppLoginListener().onLoginSuccess(userInfoBean.getDetail().getToken(),
                                                userInfoBean.getDetail().getUserId(), false);
                                    }

                                    /**
                                     *  取消登录 遮罩
                                     */
                                    LoadingDialogHelper.dismiss();
                                    showFloatView();
                                    immpshowGigtBag();
                                    // Assumes the context passed in is an Activity.
                                    LoginHelper.afterLogin((Activity) context, userInfoBean.getDetail().getToken(), userInfoBean.getDetail().getUserId());

                                }
                            } else {
                                // On rejection the mask is removed and the server message toasted,
                                // but the login listener is not called.
                                LoadingDialogHelper.dismiss();
                                if (null != userInfoBean) {
                                    Toast.makeText(mContext, userInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }


                    }

            );
        } catch (Exception e) {
            ErrorReporter.submitError(e.getMessage(), "register");
        }
    }


    /**
     * 获取用户平台币账号信息
     */
    public void getCoinInfo() {
        Log.e(TAG, "getCoinInfo: 用户账户平台币信息" );
        String urlh = "PlatformCoin/getCoinInfo";
        String token = (String) Prefs.get(mContext, "token", "");
        Map map = RequestParams.buildCommonParams();
        // Runs when the coin switch returns type 2; needs a logged-in user because user_id is read
        // from DataStore's user info.
        map.put("ver2", DataStore.getInstance().getDeviceInfo().getVersion());
        map.put("order_id", DataStore.getInstance().getOrderId());
        map.put("user_id",DataStore.getInstance().getUserInfo().getUserId());
        map.put("token",token);

        HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {
                        Logger.logErrorWithTag("请求结果", errorMessage);
                        ToastUtil.showNetworkError(mContext);
                    }

                    @Override
                    public void onResponseData(String response) {
                        Logger.logErrorWithTag("GameBaseCommonApigetCoinInfo response--  >  ", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            if (code == 1) {
                                JSONObject data = jsonObject.optJSONObject("data");

                                ReportWrapper coininfoBean=ApiResponseParser.parseCoinInfo(response);
                                DataStore.getInstance().setCoininfoBean(coininfoBean);

                                // pay_type 1 leads to the coin confirm popup and 2 to the guide
                                // popup; any other value shows nothing.
                                int pay_type = coininfoBean.getDetail().getPayType();
                                switch (pay_type) {
                                    case 1:
                                        getcoinConfirmPopupwindow();
                                        break;
                                    case 2:
                                        getcoinGuidePop();
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                }

        );


    }


    /**
     * 获取Google广告id
     */
    public String getGdid(Context context) {
        // Returns the cached id when present; otherwise it starts a background lookup (Play
        // services forbids this call on the main thread) and returns what googleAdid holds at that
        // moment, normally "", so a later call picks up the stored value.
        if (context == null) return "";
        /**
         *  优先从本地读取
         */

        googleAdid = (String) Prefs.get(context, "google_adid", "");


        if (!TextUtils.isEmpty(googleAdid)) {
            return googleAdid;
        }else{
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                            googleAdid = adInfo.getId();
                            Prefs.put(context, "google_adid", googleAdid);
                            Log.e(TAG, "run:  getPreference  ---  > "+   Prefs.get(context,"google_adid",""));

                        } catch (IOException ex) {
                            ex.printStackTrace();
                        } catch (GooglePlayServicesNotAvailableException e) {
                            e.printStackTrace();
                        } catch (GooglePlayServicesRepairableException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (Exception e) {
                ErrorReporter.submitError(e.getMessage(), "getgoogleadid");
            }

        }
      if(TextUtils.isEmpty(googleAdid)){
          googleAdid="";
      }
        return googleAdid;
    }


    /**
     * 支付
     *
     * @param context
     * @param price
     * @param consumerParams
     */
    public void getPay(Activity context,
                       String price,
                       ConsumerData consumerParams,
                       PayListener listener) {
        // The listener goes into the field that purchasesUpdatedListener reports to; getOrderId
        // reads the DataStore copy of the consumer data, set in checkApkSwitch, not this field.
        this.cosumerData = consumerParams;
        this.payListener = listener;
        getOrderId(context,price);

    }

    /**
     * 获取平台币充值开关接口信息
     */

    public void getPlatformCoinSwitch(Context context, String productID, OrderInfo purchasesBean){

        String urlh = "PlatformCoin/getSwitch";

        Map map = RequestParams.buildCommonParams();
        map.put("ver2",DataStore.getInstance().getDeviceInfo().getVersion());
        // Sent with the server order id from getOrderId, so this must follow a successful
        // orderCheckPay.
        map.put("order_id",DataStore.getInstance().getOrderId());

        HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {
                        Logger.logErrorWithTag("请求结果", errorMessage);
                        ToastUtil.showNetworkError(mContext);
                    }

                    @Override
                    public void onResponseData(String response) {
                        Logger.logError("sdkPay getPlatformCoinSwitch response--  >  " + response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            if (code == 1) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                int type = data.optInt("type");

                                /**
                                 * 1 谷歌支付 继续原流程 2 平台币支付 调用平台币流程
                                 */
                                Logger.logError("sdkPay type:"+type);
                                // Type 1 continues with Google Play for the given product and 2
                                // switches to platform coins via getCoinInfo; any other value
                                // stops the flow.
                                if(1==type){
                                    querySkuDetails((Activity) context, productID,purchasesBean);
                                }
                                else if(2==type){
                                           getCoinInfo();
                                }


                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

        );
    }


    public void getSwitch(final Activity context) {

        final String adjustId = Adjust.getAdid();
        // Both ids are read once per pass; getGdid may only start its lookup, which is why passes
        // repeat until it has a value.
        final String advertisingId = getGdid(context);
        Logger.logError("adid --- > " + adjustId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Each pass runs on a new thread; while either id is missing it sleeps one
                    // second and starts another pass. Example with both missing: passes 1 to 3
                    // wait about a second each, pass 4 posts with the Android id.
                    adidRetryCount++;
                    if (adidRetryCount > 3) {
                        // After three passes the Adjust id is used when present, else the Android
                        // id, even if the advertising id never arrived.
                        if(!TextUtils.isEmpty(adjustId)){
                            postActive(context, adjustId);
                        }else{
                            postActive(context, DeviceInfoUtil.getAndroidId(context));
                        }

                    } else {
                        if (TextUtils.isEmpty(adjustId) || TextUtils.isEmpty(advertisingId)) {

                            Thread.sleep(1000);
                            getSwitch(context);
                        } else {
                            postActive(context,adjustId);
                        }
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * 获取平台币充值弹窗信息
     */

    public void getcoinConfirmPopupwindow(){
        // Fetches the confirm-popup content for the current order, stores it in DataStore and
        // opens CoinConfirmDialog on mContext.
        String urlh = "PlatformCoin/coinConfirmPop";

        Map map = RequestParams.buildCommonParams();
        map.put("ver2",DataStore.getInstance().getDeviceInfo().getVersion());
        map.put("order_id",DataStore.getInstance().getOrderId());

        HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {
                        Logger.logErrorWithTag("请求结果", errorMessage);
                        ToastUtil.showNetworkError(mContext);
                    }

                    @Override
                    public void onResponseData(String response) {
                        Logger.logErrorWithTag("GameBaseCommonApisdkPay getcoinConfirmPopupwindow--  >  ", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            if (code == 1) {
                                CurrencyWrapper coinFirmPopBean=ApiResponseParser.parseServiceEntry(response);
                                DataStore.getInstance().setCoinFirmPopBean(coinFirmPopBean);
                                new CoinConfirmDialog(mContext).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                }

        );
    }

    public void getcoinGuidePop(){
        // Same pattern for the guide popup: stores the parsed guide info in DataStore, then opens
        // GuideDialog.
        String urlh = "PlatformCoin/coinGuidePop";

        Map map = RequestParams.buildCommonParams();
        map.put("ver2",DataStore.getInstance().getDeviceInfo().getVersion());
        map.put("order_id",DataStore.getInstance().getOrderId());

        HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {
                        Logger.logErrorWithTag("请求结果", errorMessage);
                        ToastUtil.showNetworkError(mContext);
                    }

                    @Override
                    public void onResponseData(String response) {
                        Logger.logErrorWithTag("GameBaseCommonApisdkPay getcoinGuidePop--  >  ", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            if (code == 1) {
                                //引导窗信息
                                TokenWrapper guideBean=ApiResponseParser.parseGameGuide(response);
                                DataStore.getInstance().setGuideBean(guideBean);
                                new GuideDialog(mContext).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                }

        );
  }


    //////////////////  google
    @Override
    public void googleLogin(Activity context) {

        // Requires immpinitGoogleLogin to have run and no active login; the sign-in result returns
        // through the activity's onActivityResult with RC_SIGN_IN.
        if (mGoogleSignInClient == null) {

            Toast.makeText(context, ResourceLookup.getStringId(mContext, "google_not_init"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (DataStore.getInstance().isLogin()) {

            Toast.makeText(context, ResourceLookup.getStringId(mContext, "account_has_logined"), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        context.startActivityForResult(signInIntent, RC_SIGN_IN);


    }

    @Override
    public void immpSeriveInfo(Context context,ServiceInfo seriveInfo) {


        if (!DataStore.getInstance().isLogin()) {
            Toast.makeText(context, ResourceLookup.getStringId(context, "slmmrvd_please_login"), Toast.LENGTH_SHORT).show();
            return;
        }
        /**
         *  进入服务器上报
         */
        DataStore.getInstance().setServiceInfo(seriveInfo);
        // The report flag is cleared now and set only on code 1; onResume checks it before running
        // purchase recovery.
        DataStore.getInstance().setServerLoginReport(false);
        Logger.logError("seriveInfo " + seriveInfo.toString());
        // MD5 over sid, role_id and role_name joined in query-string form with a fixed suffix,
        // encoded with the platform default charset.
        String sign = Md5Util.md5(("sid=" + seriveInfo.getSid()+"&role_id="+ seriveInfo.getRole_id() + "&role_name=" +  seriveInfo.getRole_name() + "||YOUR_SERVER_SIGN_KEY").getBytes());

        String token = (String) Prefs.get(context, "token", "");
        String urlh="sdk/serverLogin";
        Map map = RequestParams.buildCommonParams();
        map.put("token",token);


        map.put("sid", seriveInfo.getSid());
        map.put("role_name",  seriveInfo.getRole_name());
        map.put("role_level", seriveInfo.getRole_level());
        map.put("role_id", seriveInfo.getRole_id());
        map.put("sign", sign);

        HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {
                        Logger.logErrorWithTag("请求结果", "seriveInfo " + errorMessage);
                    }

                    @Override
                    public void onResponseData(String response) {
                        Logger.logErrorWithTag("请求结果SeriveInfo--- >  ", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            if (code == 1) {


                                DataStore.getInstance().setServerLoginReport(true);
                                Summary summaryUser = DataStore.getInstance().getBindEmailBean();
                                if (null !=summaryUser &&
                                        null != summaryUser.getInfo() &&
                                        2 == summaryUser.getInfo().getPopPosition()) {

                                    // The bind-email reminder appears here only when the stored
                                    // summary's pop position is 2.
                                    BindEmailHelper.checkBindEmailReminder(context,summaryUser);
                                }
                                /**
                                 * 初始化订单查询
                                 */
                                OrderManager.getInstance().startSyncOrder(1);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                }

        );
        // The login check at entry has passed, so pending purchases are queried right after the
        // request is sent, without waiting for its response.
        if(DataStore.getInstance().isLogin()) {
            Log.e(TAG, "SeriveInfo queryPurchases");
            queryPurchases();
        }

    }


    @Override
    public void immpactive(final Activity context,InitListener listener) {

        // The init listener is stored for postActive, which reports initialization; this call only
        // loads server config.
        DataStore.getInstance().setInitListener(listener);
        Logger.logError("active");
        String urlh="sdk/getSs";


        Map map = RequestParams.buildCommonParams();
        map.put("isPortait","1");
        map.put("get_adjust_event","1");
        HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {

                        Logger.logErrorWithTag("请求返回", "active " + errorMessage);
                        // Failures retry after one second: failures 1 and 2 retry, the third gives
                        // up without calling the init listener.
                        activeRetryCount++;
                        if (activeRetryCount < 3) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    immpactive(context, listener);
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onResponseData(String response) {

                        if(null!=response){
                            Logger.logErrorWithTag("请求返回激活   --- > ", "active " + response);
                            ProfileWrapper profileWrapper = ApiResponseParser.parseApiConfig(response);

                            // Config goes into DataStore before getSwitch so that showFloatView,
                            // login mode and Adjust tokens can use it.
                            DataStore.getInstance().setUrlData(profileWrapper.getDetail());

                            getSwitch(context);
                        }else{
                            Logger.logErrorWithTag("请求返回","返回空" );
                        }
                    }


                }

        );

    }



    @Override
    public void immpactivtiycheckIsLogin(Context context, SdkLoginListener listener) {
        // Login check used after a logout: a valid cached session is refreshed, otherwise the
        // cache is cleared and control passes to AuthorRuined.start, without the silent-login
        // choice that slmodel drives elsewhere.
        Logger.logError("activtiycheckIsLogin ");
        DataStore.getInstance().setAppLoginListener(listener);

        String token = (String) Prefs.get(context, "token", "");
        if (!TextUtils.isEmpty(token)) {

            Logger.logError("activtiycheckIsLogin token no empty");
            long tokenexpire = (long) Prefs.get(context, "token_expire", 0l);
            // Expiry is in seconds and must be more than a day ahead, e.g. at now = 1,000,000 s
            // the stored expiry must exceed 1,086,400.
            if (0 != tokenexpire &&
                    tokenexpire > (System.currentTimeMillis() / 1000 + 86400)) {

                String strLogin = (String) Prefs.get(context, "key_login_res", "");
                ProfileResponse userInfoBean = ApiResponseParser.parseUserInfo(strLogin);

                if (null != userInfoBean && null != userInfoBean.getDetail()) {

                    if (null != userInfoBean &&
                            null != userInfoBean.getDetail() &&
                            null != userInfoBean.getDetail().getToken() &&
                            null != userInfoBean.getDetail().getUserId()) {

                        refreshLoginToken(context, userInfoBean.getDetail().getToken(),
                                userInfoBean.getDetail().getUserId());
                        // refreshLoginToken takes over, including the fallback to the login view
                        // when the server rejects the token.
                        return;
                    }
                } else {
                    cleanLoginCache(context);
                }
            } else {
                cleanLoginCache(context);
            }
        }

        AuthorRuined.start((Activity) context);
    }

    @Override
    public void immpadjustSubimt(String eventname) {


        // Unlike adjustSubimtEventName, the argument is used directly as the Adjust event token,
        // with no mapping.
        AdjustEvent adjustEvent = new AdjustEvent(eventname);
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void immpcheckIsLogin(Context context, SdkLoginListener listener) {


            /**
             *  计时模块 与active 的接口的响应时间差
             */
            long showLoginTime=System.currentTimeMillis();
            // Gap between the activation request time stored by postActive and this login check,
            // reported as call_time.
            long calltime=showLoginTime -DataStore.getInstance().getPostActiveTime();
            ErrorReporter.submitTimedError(calltime+"","call_time");
            Log.e(TAG, "immpcheckIsLogin: DataStore.getInstance().getPostActiveTime(); -- > "+DataStore.getInstance().getPostActiveTime());
            Log.e(TAG, "immpcheckIsLogin:showLoginTime  -- > "+showLoginTime);
            Log.e(TAG, "immpcheckIsLogin:calltime -- calltime   " +calltime);
            DataStore.getInstance().setAppLoginListener(listener);
            int slmodel = 0;
            if (null!=DataStore.getInstance().getUrlData()){


                slmodel = DataStore.getInstance().getUrlData().getSlmodel();
            }
        String token = (String) Prefs.get(context, "token", "");
        // A cached token inside its validity window goes to refreshLoginToken; every other case,
        // no token, near expiry or incomplete cached response, ends in toLoginView with the
        // configured slmodel.
        if (!TextUtils.isEmpty(token)) {

            Logger.logErrorWithTag(TAG, "checkIsLogin token no empty");

            long tokenexpire = (long) Prefs.get(context, "token_expire", 0l);
            if (0 != tokenexpire &&
                    tokenexpire > (System.currentTimeMillis() / 1000 + 86400)) {
                Logger.logErrorWithTag(TAG, "checkIsLogin tokenexpire");
                String strLogin = (String) Prefs.get(context, "key_login_res", "");
                ProfileResponse userInfoBean = ApiResponseParser.parseUserInfo(strLogin);

                if (null != userInfoBean && null != userInfoBean.getDetail()) {

                    if (null != userInfoBean &&
                            null != userInfoBean.getDetail() &&
                            null != userInfoBean.getDetail().getToken() &&
                            null != userInfoBean.getDetail().getUserId()) {
                        refreshLoginToken(context, userInfoBean.getDetail().getToken(),
                                userInfoBean.getDetail().getUserId());
                        return;
                    }
                }
            }
        } else {

            Logger.logError("checkIsLogin slmodel=" + slmodel);

        }
            toLoginView(mContext,slmodel,listener);
    }


    @Override
    public void immpexit(Activity activity) {
        Logger.logError("exit ");
        new ExitDialog(activity).show();
    }

    @Override
    public void immpfacebookLogin(Activity context, LoginListener listener) {
        if (DataStore.getInstance().isLogin()) {

            Toast.makeText(context, ResourceLookup.getStringId(mContext, "account_has_logined"), Toast.LENGTH_SHORT).show();
            return;
        }
        // A new CallbackManager per attempt; the host must pass activity results through
        // onFacebookResult for this callback to fire.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile"));
        // The callback only relays success, cancel or error to the caller's listener; the server
        // exchange happens separately in immpfbTokenSign.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onCancel() {
                        listener.onCancel();


                    }


                    @Override
                    public void onError(FacebookException exception) {

                        listener.onError(exception.getMessage());

                    }

                    @Override
                    public void onSuccess(LoginResult loginResult) {


                        listener.onSuccess(loginResult);

                    }

                }
        );
    }

    @Override
    public void immpfacebookLogout() {
        try {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token != null && !token.isExpired()) {
                LoginManager.getInstance().logOut();
            }
        } catch (Exception e) {
            ErrorReporter.submitError(e.getMessage(), "immpfacebookLogout");
        }
    }

    /**
     * facebook 授权码
     *
     * @param listener
     */
    @Override
    public void immpfbTokenSign(MessageListener listener, String channelid, String password) {

        String urlh = "sdk/tokensignin";
        Map map = RequestParams.buildCommonParams();

        // Requires a current Facebook AccessToken, since its token and user id are read without a
        // null check; the profile name falls back to "".
        Profile currentProfile = Profile.getCurrentProfile();
        String name = "";
        if (currentProfile != null && currentProfile.getName() != null) {
            name = currentProfile.getName();
        }
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        map.put("id_token", accessToken.getToken());
        org.json.JSONObject userInfoJson = new org.json.JSONObject();
        try {
            userInfoJson.put("id", accessToken.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("user_info", userInfoJson.toString());
        map.put("name", name);

        map.put("email", "");
        map.put("nickname",  name);
        map.put("channel_id", "2");
        map.put("password", password);
        addDeviceMessage(map);

        HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {

                        Logger.logErrorWithTag("请求返回:", errorMessage);
                        //facebook
                        immpfacebookLogout();


                        listener.onFailure(code, errorMessage);
                    }

                    @Override
                    public void onResponseData(String response) {

                        Logger.logErrorWithTag("请求返回:", response);

                        // The raw response reaches the caller before it is saved; saveLoginResult
                        // keeps it only when its code is 1.
                        listener.onMessage(response);
                        /**
                         * 存登录结果缓存
                         */
                        saveLoginResult(response);
                    }

                }

        );
    }

    @Override
    public void immpfirebaseAuthWithGoogle(final GoogleSignInAccount acct, MessageListener listener, String channelid, String password) {

        Logger.logDebug(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        try {

            // Only delegates to tokenSign; no Firebase call is made here, and exceptions are
            // dropped.
            tokenSign(acct,listener,channelid,password);

        } catch (Exception e) {


        }
    }

    @Override
    public void immpgoogleLogout() {

        try {
            if (mGoogleSignInClient != null) {


                // The completion listener binds to mContext cast to Activity, so mContext must be
                // an Activity at logout time.
                mGoogleSignInClient.signOut()
                        .addOnCompleteListener(((Activity) mContext), new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {

                            }
                        });
            }

        } catch (Exception e) {


            ErrorReporter.submitError(e.getMessage(), "googleloginout");
        }
    }


    public void immphideFloatView(){

        FloatPosition.hide(DataStore.getInstance().getContext());
    }

    public void immphideGigtBag(){

        FloatManager.getInstance().reset(mContext);
    }

    @Override
    public void immpinitData(Context context) {
        try {

            mContext = context;
            Logger.logError("initData");
            // Runs once: if game params are already stored it returns after updating mContext.
            // Otherwise it stores the context, reads manifest config and then builds the Google
            // client, which needs the client id saveConfigParams just stored, and finally queries
            // the install referrer.
            if (null != DataStore.getInstance().getGameParams()) {
                Logger.logError("initData gameparams !null");
                return;
            }
            // 存储sdk上下文

            DataStore.getInstance().setContext(context);
            saveConfigParams(context);
            initGoogleAuth( context);
            playInstall(context);
        } catch (Exception e) {
            ErrorReporter.submitError(e.getMessage(), "init");
        }


    }

    public void initGoogleAuth(Context context) {

        this.mContext = context;
        immpinitGoogleLogin(context);

    }

    @Override
    public void immpinitGoogleLogin(Context context) {
        // requestIdToken uses the GOOGLE_CLIENT_ID meta-data, so signed-in accounts carry the id
        // token that tokenSign sends.
        Logger.logError("initGoogleLogin ");
        //谷歌
        mGoogleSignInClient = GoogleSignIn.getClient(context, new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(DataStore.getInstance().getGoogleClientId())
                .requestEmail()
                .build());
    }

    private Context payContext;
    /**
     * Play's callback for each launchBillingFlow result; payListener is whichever listener getPay
     * stored last.
     */
    PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

            try {


                if (billingResult.getResponseCode() ==
                        BillingClient.BillingResponseCode.OK && purchases != null) {
                    // On OK the game is told the DataStore price and first-payment status before
                    // each purchase is verified, so it hears of success before the server has
                    // confirmed it.
                    DataStore.getInstance().setPayResult(true);
                    Logger.logErrorWithTag(TAG, "onPurchasesUpdated: 支付成功"+
                            " product_price="+DataStore.getInstance().getProduct_price()+
                            " firstDay="+DataStore.getInstance().getFirstPay());


                    if(!TextUtils.isEmpty(DataStore.getInstance().getProduct_price())){
                        // The price string is parsed to a double, e.g. "0.99" becomes 0.99.
                        payListener.paysuccess(Double.valueOf(DataStore.getInstance().getProduct_price()));
                    }

                    if(1==DataStore.getInstance().getFirstPay()){
                        payListener.firstPaySuccess();
                    }

                    for (Purchase purchase : purchases) {
                        googlePayVerify(purchase);
                    }
                    EventTracker.getInstance().initiate_payment(mContext,1);
                } else if (billingResult.getResponseCode() ==
                        BillingClient.BillingResponseCode.USER_CANCELED) {

                    EventTracker.getInstance().initiate_payment(mContext,1);
                    payListener.payerror();
                    // Handle an error caused by a user cancelling the purchase flow.
                    Toast.makeText(payContext, ResourceLookup.getStringId(mContext, "purchase_cancel"), Toast.LENGTH_SHORT).show();

                } else if (billingResult.getResponseCode() ==
                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // An owned item is an earlier purchase not yet consumed; queryPurchases picks
                    // it up and sends it through verification, which consumes it.
                    queryPurchases();

                    EventTracker.getInstance().initiate_payment(mContext,1);
                } else {
                    // Handle any other error codes.

                    EventTracker.getInstance().initiate_payment(mContext, 1);
                    payListener.payerror();
                    Toast.makeText(payContext, ResourceLookup.getStringId(mContext, "purchase_cancel"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

                ErrorReporter.submitError(e.getMessage(), "onPurchasesUpdated");
            }
        }
    };


    @Override
    public void immpinitGooglePay(Context context) {

        // Each call builds a new static client with this listener and resets the shared
        // verification retry counter; queryPurchases calls this again whenever the client is not
        // ready.
        this.payContext = context;
        Logger.logError("initgooglepay");
        retryTimes = 0;
        // enablePendingPurchases is required by the billing library for build() to succeed.
        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Logger.logError("google play onBillingServiceDisconnected");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.logError("google pay 初始化成功 ");
            }
        });

    }

    @Override
    public void immplanguageSwitch(Context mContext, String type) {
        // 只支持这三种语言
        if (TextUtils.isEmpty(type)) return;
        // Only zh_CN, zh_TW and en_US are stored; mContext here is the parameter, and the
        // broadcast is what BaseActivity's receiver answers by reapplying the locale and
        // recreating the activity.
        if (type.equals("zh_CN") || type.equals("zh_TW") || type.equals("en_US")) {
            LanguagePrefs.setLanguage(mContext, type);
            Intent intentBroadcast = new Intent("com.example.action");
            intentBroadcast.putExtra("msg", "EVENT_REFRESH_LANGUAGE");
            mContext.sendBroadcast(intentBroadcast);

        }
    }

    /**
     * 登出操作
     */
    @Override
    public void immplogout(LogoutListener listener) {

        Logger.logError("logout");
        if (!DataStore.getInstance().isLogin()) {
            // With no active login it only finishes every activity tracked by ActivityRouter.
            Logger.logError("logout login");
            ActivityRouter.getInstance().finishAll();
            return;
        }
        /**
         *  谷歌退出
         */
        immpgoogleLogout();
        /**
         *  facebook退出
         */
        immpfacebookLogout();

        /**
         *  隐藏免费页
         */

        immphideGigtBag();
        /**
         *  隐藏浮标显示
         */
        immphideFloatView();
        // Every tracked activity except JigglingTricks is finished.
        ActivityRouter.getInstance().finishAllExcept(JigglingTricks.class);

        // The flag routes the next sdkLogin through immpactivtiycheckIsLogin.
        DataStore.getInstance().setLoginoutFlag(true);

        DataStore.getInstance().setUserInfo(null);

        // The token is read before cleanLoginCache wipes it, so the logout request can still name
        // the session.
        String token = (String) Prefs.get(mContext, "token", "");
        //清理本地token存储
        cleanLoginCache(mContext);
        // Success is reported before the server request, so a later network failure also calls
        // onLogoutFailed after onLogoutSuccess.
        listener.onLogoutSuccess();

        String urlh = "sdk/logout";
        // A plain map rather than buildCommonParams, so only the token is sent.
        Map<String, String> jsonObject = new HashMap<>();
        jsonObject.put("token", token);
        HttpUtil.post(urlh, jsonObject, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {
                        listener.onLogoutFailed(errorMessage);
                        Logger.logErrorWithTag("请求返回", "logout " + errorMessage);

                        ToastUtil.showNetworkError(mContext);
                    }

                    @Override
                    public void onResponseData(String response) {
                        Logger.logErrorWithTag("请求返回", "logout " + response);

                    }

                }

        );


    }

    @Override
    public void immppaySuccess(double price, String productId, String orderId) {

    }


    @Override
    public void immpsdkPay(Activity context,
                           String price,
                           ConsumerData consumerParams,
                           PayListener payListener) {

        // Payment entry point: sdk/checkApkSwitch decides whether to hand off to an external app
        // through a link; any other answer, a failure to open it, or bad JSON falls back to
        // checkApkSwitch and from there to Google Play.
        if (!DataStore.getInstance().isLogin()) {
            Toast.makeText(context, ResourceLookup.getStringId(context
                    , "slmmrvd_please_login"), Toast.LENGTH_SHORT).show();
            return;
        }

        String urlh = "sdk/checkApkSwitch";
        HashMap<String, String> map = RequestParams.buildCommonParams();
        map.put("token", (String) Prefs.get(mContext, "token", ""));

        HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {


                        // A network failure only shows a toast; payment does not continue.
                        Logger.logErrorWithTag("请求结果",  "sdkPay " + errorMessage );
                        ToastUtil.showNetworkError(mContext);
                    }

                    @Override
                    public void onResponseData(String response) {
                        Logger.logErrorWithTag("GameBaseCommonApisdkPay response--  >  ", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            String msg = jsonObject.optString("msg");
                            if (code == 1) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                int switch_status = data.optInt("switch_status");
                                String url = data.optString("url");

                                // Role, server, product, package, language and username are
                                // appended to the returned url by AsyncRequest.buildUrl to form
                                // the link.
                                Map params = RequestParams.buildCommonParams();
                                params.put("role_id", consumerParams.getRole_id());
                                params.put("role_name", consumerParams.getRole_name());
                                params.put("cp_sid", consumerParams.getCpsid());
                                params.put("extension", consumerParams.getExtension());
                                params.put("product_id", price);
                                params.put("app_id", DataStore.getInstance().getContext().getPackageName());
                                params.put("language", LanguageHelper.getLanguage());
                                //用户信息
                                params.put("username", DataStore.getInstance().getUserInfo().getName());
                                AsyncRequest asyncRequest = new AsyncRequest();
                                String repurl = asyncRequest.buildUrl(url, params);

                                // The link opens only when switch_status is 1, both urls are
                                // non-empty and url starts with the expected scheme prefix; a
                                // missing handler app throws and the catch falls back.
                                if (1 == switch_status &&
                                        !TextUtils.isEmpty(url) &&
                                        !TextUtils.isEmpty(repurl) &&
                                        url.startsWith("ntssscheme://ntssshost/appinfo")) {
                                    try {
                                        Intent iint = new Intent(Intent.ACTION_VIEW, Uri.parse(repurl));//Url 就是你要打开的网址
                                        context.startActivity(iint);


                                    } catch (Throwable throwable) {
                                        checkApkSwitch(context, price, consumerParams, payListener);
                                    }
                                } else {
                                    checkApkSwitch(context, price, consumerParams, payListener);
                                }

                            } else {
                                checkApkSwitch(context, price, consumerParams, payListener);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            checkApkSwitch(context, price, consumerParams, payListener);

                        }

                    }


                }

        );


    }

    @Override
    public void immpsetOnFloatAccountChangeListener(FloatAccountChangeListener immpFloatAccountChangeListener) {

        DataStore.getInstance().setFloatAccountChangeListener(immpFloatAccountChangeListener);
    }

    @Override
    public void immpsubmitRoleInfo(Context context,RoleInfo roleInfo) {

        // Requires login; the role update is sent with the stored token, and the response is
        // parsed but not acted on.
        if (!DataStore.getInstance().isLogin()) {
            Toast.makeText(context, ResourceLookup.getStringId(context, "slmmrvd_please_login"), Toast.LENGTH_SHORT).show();
            return;
        }
        Logger.logError("submitRoleInfo: "+roleInfo.toString());

        String token = (String) Prefs.get(context, "token", "");

        String urlh = "sdk/updateGameUserInfo";

        Map map = RequestParams.buildCommonParams();
        map.put("token", token);

        map.put("sid", roleInfo.getSid());
        map.put("role_name",  roleInfo.getRole_name());
        map.put("role_level", roleInfo.getRole_level());
        map.put("role_id", roleInfo.getRole_id());

        HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {
                        Logger.logErrorWithTag("请求结果", "submitRoleInfo " + errorMessage);
                    }

                    @Override
                    public void onResponseData(String response) {
                        Logger.logErrorWithTag("请求结果mkcsubmitRoleInfo--- >  ", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String msg = jsonObject.optString("msg");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                }

        );

    }

    @Override
    public void onFacebookResult(int requestCode, int resultCode, Intent data) {
        // Needed only for Facebook login; with no attempt yet the result is ignored.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }


    }


    @Override
    public void onPause(Activity activity) {
        Log.e(TAG, "onPause: ");
    }

    @Override
    public void onResume(Activity activity) {
        // Purchase recovery runs only after login, after the server-login report succeeded, and
        // while no purchase has succeeded this session; purchasesUpdatedListener sets the pay
        // result that stops it.
        Logger.logError("onresume ");
        /**
         * 支付补单查询判断开关：（服务器上报登录模块）
         */
        if (DataStore.getInstance().isLogin()
                && DataStore.getInstance().isServerLoginReport()
                        && !DataStore.getInstance().isPayResult()) {
            Log.e(TAG, "onResume: 查询方法" );
            queryPurchases();
        }

    }

    public void playInstall(Context context) {
        // Connects once at init; on OK it sends the referrer, click time and install-begin time,
        // both in seconds, with the ADJUSTPLAYINSTALLTOKEN meta-data to AdjustReporter;
        // unsupported or unavailable services are reported as errors.
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {

                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                            if (appInfo != null && appInfo.metaData != null) {
                                // A missing key becomes the text "null" through the + ""
                                // concatenation.
                                String playInstallToken = appInfo.metaData.get("ADJUSTPLAYINSTALLTOKEN") + "";
                                ReferrerDetails response = referrerClient.getInstallReferrer();
                                // Play referrer received
                                String referrer = response.getInstallReferrer();
                                long referrerClickTime = response.getReferrerClickTimestampSeconds();
                                long appInstallTime = response.getInstallBeginTimestampSeconds();
                                boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                                Log.e(TAG, "onInstallReferrerSetupFinished: getplayinstalltoken   -- >  " + playInstallToken);
                                AdjustReporter.installReport(playInstallToken, referrer, referrerClickTime + "", appInstallTime + "");
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            ErrorReporter.submitError(e.getMessage(), "playInstall");

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            ErrorReporter.submitError(e.getMessage(), "playInstall");

                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available in the current Play Store app.
                        ErrorReporter.submitError("FEATURE_NOT_SUPPORTED", "playInstall");

                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        ErrorReporter.submitError("SERVICE_UNAVAILABLE", "playInstall");
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });


    }


    @Override
    public void pluginPay(Context context, String url) {

        Intent mIntent;

        // Same as ServiceLauncher.open: shows the url in WebActivity.
        mIntent = new Intent(context, WebActivity.class);//new intent
        mIntent.putExtra("url", url);// pass in the address
        context.startActivity(mIntent);


    }

    public void postActive(final Activity context, String adjustId) {
        try {
            Logger.logError("adid --- > " + adjustId);
            /**
             * 记录激活请求时间
             */
            long postActiveTime = System.currentTimeMillis();
            DataStore.getInstance().setPostActiveTime(postActiveTime);


            DeviceInfo deviceInfo = DataStore.getInstance().getDeviceInfo();
            // Both ids are written to the shared DeviceInfo, which later requests read, e.g.
            // getOrderId sends getAdid as adid.
            deviceInfo.setAdid(adjustId);

            deviceInfo.setGoogle_id(getGdid(context));
            String urlh = "sdk/active";
            Map map = RequestParams.buildCommonParams();
            map.put("isPortait", "1");

            HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                        @Override
                        public void onFailureData(int code, String errorMessage) {

                            // Failure and success both call initSuccess(1), so initialization is
                            // reported whether or not activation reached the server.
                            DataStore.getInstance().getInitListener().initSuccess(1);

                        }

                        @Override
                        public void onResponseData(String response) {
                            Log.e(TAG, "onResponseData:response-- >  " + response);
                            try {
                                DataStore.getInstance().getInitListener().initSuccess(1);
                                MetricsReporter.submitSdkInfo(context, "active", "test");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }


                    }

            );
        } catch (Exception e) {
            ErrorReporter.submitError(e.getMessage(), "active");
        }
    }


    /**
     * 查询订单
     */
    public void queryPurchases() {

        // Recovery query for unconsumed in-app purchases: with no client nothing happens, and when
        // it is not ready only billing setup restarts, so a later call performs the query.
        if (null != billingClient) {
            // check if the service is ready first to avoid service disconnected error
            if (!billingClient.isReady()) {
                Log.i("GameBaseCommonApi", "queryPurchases: BillingClient is not ready");
                immpinitGooglePay(DataStore.getInstance().getContext());

            } else {

                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                                .setProductType(BillingClient.SkuType.INAPP)
                                .build(),
                        new PurchasesResponseListener() {
                            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {

                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    if (purchases != null &&
                                            purchases.size() > 0) {
                                        for (Purchase purchase : purchases  ) {

                                            String orderjson = purchase.getOriginalJson();
                                            String signature = purchase.getSignature();
                                            String token = purchase.getPurchaseToken();
                                            // Purchases with an empty order id are handed to
                                            // GooglePayVerifier and skip this class's
                                            // verification.
                                            if(TextUtils.isEmpty(purchase.getOrderId())) {
                                                if(purchase!=null && TextUtils.isEmpty(purchase.getOrderId())) {
                                                    Log.e(TAG, "handlePurchase: "+purchase.toString());
                                                    GooglePayVerifier.getInstance().handlePurchase(DataStore.getInstance().getContext(), purchase);
                                                    continue;
                                                }
                                            }else {
                                                Log.e(TAG, "onQueryPurchasesResponse: 开始查询消耗" );
                                                String temporderid = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                                                Log.i("GameBaseCommonApi", "queryPurchases temporderid =" + temporderid);
                                                OrderInfo orderBaseInfo = OrderManager.getInstance().findByProductId(temporderid);
                                                if (orderBaseInfo != null) {
                                                    orderBaseInfo.setOriginalJson(orderjson);
                                                    orderBaseInfo.setSignature(signature);
                                                    orderBaseInfo.setOrderToken(token);
                                                } else {
                                                    orderBaseInfo = new OrderInfo();
                                                    orderBaseInfo.setPurchaseToken(temporderid);
                                                    orderBaseInfo.setOriginalJson(orderjson);
                                                    orderBaseInfo.setSignature(signature);
                                                    orderBaseInfo.setOrderToken(token);
                                                    OrderManager.getInstance().addOrder(orderBaseInfo);
                                                }
                                                checkNewGoogleOrder(orderBaseInfo);
                                            }

                                            Log.v( "GameBaseCommonApi" ,"queryPurchases purchaseList.size=" + purchases.size());

                                        }
                                    }
                                } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED
                                        && null != payListener) {
                                    payListener.payerror();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Network-retry counter for checkNewGoogleOrder, shared by all orders; immpinitGooglePay
     * resets it to 0.
     */
    public int retryTimes = 0;//重试次数
    /**
     * 查询商品信息
     *
     * @param skuId
     */
    public void querySkuDetails(Activity context, String skuId,OrderInfo orderBaseInfo) {

        // Queries one in-app product, so the response list's first entry below is that product.
        List<QueryProductDetailsParams.Product> queryProductDetailsList = new ArrayList<>();


        queryProductDetailsList.add(
                QueryProductDetailsParams.Product
                        .newBuilder()
                        .setProductId(skuId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());


        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(queryProductDetailsList)
                        .build();


        if (billingClient != null) {
            billingClient.queryProductDetailsAsync(
                    queryProductDetailsParams, new ProductDetailsResponseListener() {
                        public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {

                            // OK needs no action here, only FEATURE_NOT_SUPPORTED gets its own
                            // toast, and every code then falls through to the list check.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ){

                            }else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED){
                                Toast.makeText(mContext,  ResourceLookup.getStringId(mContext, "Please_update_the_latest_version_of_Google_Store"),Toast.LENGTH_SHORT).show();
                            }


                            if (productDetailsList != null && productDetailsList.size() > 0 ) {
                                String uidString = "";
                                if (context != null) {
                                    uidString = DeviceInfoUtil.getAndroidId(context);
                                }

                                productDetails = productDetailsList.get(0);
                                /**
                                 *  更新订单表中的商品信息
                                 */
                                saveProductInfo(productDetails,orderBaseInfo);
                                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                                productDetailsParamsList.add(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                .setProductDetails(productDetails)
                                                .build()
                                );
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                        .setProductDetailsParamsList(
                                                productDetailsParamsList
                                        )
                                        .setObfuscatedAccountId(uidString)
                                        .setObfuscatedProfileId(DataStore.getInstance().getOrderId())
                                        .build();
                                // Launch the billing flow

                                billingClient.launchBillingFlow(context, billingFlowParams);

                            } else {
                                Toast.makeText(payContext, ResourceLookup.getStringId(mContext, "produce_id_not_config"), Toast.LENGTH_SHORT).show();
                            }

                        }

                    }

            );
        } else {
            // No billing client means immpinitGooglePay has not run; the user sees a toast and no
            // flow starts.
            Toast.makeText(payContext,  ResourceLookup.getStringId(mContext,"Google_Pay_initialization_failed"), Toast.LENGTH_SHORT).show();
        }


    }
    public void saveConfigParams(Context context) {
        String pid = "";
        String gid = "";
        String googleClientId = "";
        String platformId = "";
        String sdkVersion = "";
        String debugUrl = "";
        String baseUrl = "";
        // Reads SDK settings from the manifest meta-data, picks test or production hosts, builds
        // DeviceInfo from the device and stores everything in DataStore, where the request code
        // reads it.
        boolean showLog = true;

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // A missing key becomes "null" through + "", e.g. no PID meta-data gives pid
                // "null".
                pid = appInfo.metaData.get("PID") + "";
                gid = appInfo.metaData.get("GID") + "";
                googleClientId = appInfo.metaData.get("GOOGLE_CLIENT_ID") + "";
                platformId = appInfo.metaData.get("PLATFORM_ID") + "";
                sdkVersion = appInfo.metaData.get("SDK_VERSION") + "";
                // DEBUG_MODE "1" selects the test hosts; any other value or no value selects
                // production.
                boolean isTest = (appInfo.metaData.get("DEBUG_MODE") + "").equals("1");
                if (isTest) {
                    baseUrl = "http://test-api.sdk-platform.example/";
                    debugUrl = "http://test2-proxy.sdk-platform.example/";
                } else {
                    baseUrl = "https://api.sdk-platform.example/";
                    debugUrl = "https://proxy.sdk-platform.example/";
                }
                // Logging stays on unless SHOW_LOG is exactly "0", and also stays on when
                // meta-data cannot be read.
                showLog = !(appInfo.metaData.get("SHOW_LOG") + "").equals("0");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be read every id stays "" and both URLs stay empty.
            e.printStackTrace();
        }
        Ids gameParams = new Ids();
        /**
         * 相关id存储
         */
        gameParams.setPid(pid);
        gameParams.setGid(gid);
        /**
         * 设备存储
         */
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setVersion(VersionUtil.getVersionName(context));
        deviceInfo.setRefer("android");
        deviceInfo.setDevice_manufacturer(DeviceInfoUtil.getManufacturer());
        deviceInfo.setDevice_model(DeviceInfoUtil.getModel());
        deviceInfo.setDevice_id(DeviceInfoUtil.getAndroidId(context));
        deviceInfo.setSystem_version(DeviceInfoUtil.getSystemVersion());
        deviceInfo.setMac(DeviceInfoUtil.getMacAddress(context));
        deviceInfo.setScreen_height(DeviceUtil.getScreenHeight(context) + "");
        deviceInfo.setScreen_width(DeviceUtil.getScreenWidth(context) + "");
        deviceInfo.setCpu(DeviceUtil.getCpuInfo());
        deviceInfo.setNetwork_type(NetworkUtil.getNetworkType(context));
        deviceInfo.setSdk_veriosn(sdkVersion);
        deviceInfo.setIp(DeviceUtil.getIpAddress(context));
        deviceInfo.setDevice_carrier(DeviceUtil.getCarrierName(context));
        Logger.setShowLog(showLog);
        DataStore.getInstance()
                .setDeviceInfo(deviceInfo)
                .setGameParams(gameParams)
                .setGoogleClientId(googleClientId)
                .setBaseUrl( baseUrl)
                .setPlatformId(platformId)
                .setShowLog(showLog)
                .setRequsturl(debugUrl);

    }
    @Override
    public void sdkLogin(final Activity activity, SdkLoginListener appLoginListener) {

        // Before any logout immpcheckIsLogin runs, which honours slmodel; after a logout
        // immpactivtiycheckIsLogin runs.
        if (!DataStore.getInstance().isLoginoutFlag()) {
            immpcheckIsLogin(activity, appLoginListener);
        } else {
            immpactivtiycheckIsLogin(activity, appLoginListener);
        }

    }

    public void silentlogin(Context context, SdkLoginListener appLoginListener) {

        Log.e(TAG, "silentlogin");
        // The first cached account in the selectphone list is logged into, with getUrl supplying
        // the password and getBody the name; with no cached account the device lookup and
        // registration path runs.
        List<Links> list = Prefs.getList(mContext, "selectphone");

        if (null != list && list.size() > 0) {
            Log.e(TAG, "silentlogin: 缓存账号不为空");
            Links mAccountListBean = list.get(0);
            String password = mAccountListBean.getUrl();
            String name = mAccountListBean.getBody();
            LoginHelper.loginWithPassword( (Activity) mContext, password, name);
        } else {
            Log.e(TAG, "silentlogin: 缓存为空");
            getNameByDevice(context,appLoginListener);
        }

    }
    /**
     * 切换账号 直接到登录页面
     */
    public void toLoginView(Context context, int slmodel, SdkLoginListener listener) {
        Logger.logError("slmodel  -> " + slmodel);
        /**
         * 清理函数  调用
         */
        cleanLoginCache(context);
        if (1 == slmodel) {
            silentlogin(mContext, listener);
        } else {

            AuthorRuined.start((Activity) context);
        }

    }

    /**
     *谷歌登录授权码
     */
    @Override
    public void tokenSign(GoogleSignInAccount account, MessageListener listener, String channelid, String password) {

        Log.e(TAG, "tokenSign:idtoken--- >   " + (account.getIdToken() != null));


        String urlh = "sdk/tokensignin";
        Map map = RequestParams.buildCommonParams();
        // Sends Google's id token with profile name, email and given name; the id token exists
        // only because immpinitGoogleLogin requested it.
        map.put("id_token", account.getIdToken());

        map.put("name", account.getDisplayName());

        map.put("email", account.getEmail());
        map.put("nickname",  account.getGivenName());
        map.put("channel_id", channelid);
        // The second put replaces channelid in the map, so "1" is what the server receives.
        map.put("channel_id", "1");
        map.put("password", password);
        addDeviceMessage(map);
        HttpUtil.post(urlh, map, new HttpListeners.DataCallback() {
                    @Override
                    public void onFailureData(int code, String errorMessage) {
                        // Failure toasts a network error and tells the caller; nothing is saved.
                        ToastUtil.showNetworkError(mContext);
                        listener.onFailure(code, errorMessage);
                        Logger.logErrorWithTag("请求返回:", errorMessage);

                    }

                    @Override
                    public void onResponseData(String response) {
                        listener.onMessage(response);
                        Logger.logErrorWithTag("请求返回:", response);
                        /**
                         * 存登录结果缓存
                         */
                        saveLoginResult(response);
                    }


                }

        );
    }


}
