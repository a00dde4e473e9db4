/*
 * Sends a Google Play purchase to the server in two steps, then consumes it. handlePurchase reads
 * role and server data from DataStore and packs the purchase JSON, signature, token and serialized
 * product and consumer JSON into a PurchaseData. submitOrderCheck posts user and role parameters
 * to "purchase/orderCheckPay". A reply with code 1 supplies data.pay_token as the developer
 * payload, and retryVerifyGooglePay then starts verifyGooglePay on the main thread.
 * verifyGooglePay posts the purchase fields to "purchase/googlePayVerify", consumes the token on
 * code 1 and re-sends on transport failure while failCount stays below 3.
 */
package com.common.lib.purchase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.common.lib.centuryeachpwidget.LoadingDialogHelper;
import com.common.lib.model.ProductInfo;
import com.common.lib.model.ProfileResponse;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.support.ErrorReporter;
import com.common.lib.support.Logger;
import com.common.lib.support.ObjectJsonSerializer;
import com.common.lib.support.RequestParams;
import com.common.lib.toxicorgansmmpbase.GameBaseCommonApi;
import com.common.lib.welcomeconversationsmmpbean.ConsumerData;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 谷歌支付验证 校验
 */
public class GooglePayVerifier {
    private String logTag = "preferenceName";
    private static GooglePayVerifier instance;
    /**
     * Shared by every verification on this instance. retryVerifyGooglePay resets it to 0 and each
     * transport failure adds one, so one verification sends at most three requests: failures take
     * it to 1 and 2 (retry each time), and the third failure reaches 3 and stops.
     */
    int failCount = 0;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so all
     * callers share one failCount.
     */
    public static GooglePayVerifier getInstance() {
        if (instance == null) {
            instance = new GooglePayVerifier();
        }
        return instance;
    }


    /**
     * 提交检查
     */
    private void submitOrderCheck(final Context context,String skuDetails, ConsumerData mCroulyParams, final PurchaseData purchaseData) {
        // The user id and token come from the logged-in profile held in DataStore.
        ProfileResponse.ProfileInfo profileInfo = DataStore.getInstance().getUserInfo();
        Map extraParams = RequestParams.buildCommonParams();
        extraParams.put("user_id", profileInfo.getUserId());
        extraParams.put("token", profileInfo.getToken());
        extraParams.put("gid", mCroulyParams.getGame_id());
        extraParams.put("cp_sid", mCroulyParams.getCpsid());
        extraParams.put("role_id", mCroulyParams.getRole_id());
        extraParams.put("role_name", mCroulyParams.getRole_name());
        // product_id and product_name both carry the SKU, since handlePurchase has no product
        // title to send.
        extraParams.put("product_id", skuDetails);
        extraParams.put("product_name", skuDetails);
        extraParams.put("extension", mCroulyParams.getExtension());
        extraParams.put("adid", DataStore.getInstance().getDeviceInfo().getAdid());
        extraParams.put("pay_channel_id", "10002");
        // 日志中隐藏用户token
        Map logParams = new HashMap(extraParams);
        // Only the copy used for logging is masked; extraParams still sends the real token.
        logParams.put("token", "***");
        Logger.logError("谷歌支付请求  --- >  " + logParams.toString());
        // device_id is added after the log line, so it never appears in the logged copy, and it is
        // sent only when DataStore and its device info exist.
        if (DataStore.getInstance() != null && DataStore.getInstance().getDeviceInfo() != null) {
            extraParams.put("device_id", DataStore.getInstance().getDeviceInfo().getDevice_id());
        }
        String url ="purchase/orderCheckPay";
        HttpUtil.post(url, extraParams,new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                Log.e(logTag, "getOrderId code=" + code + "errorMessage" + errorMessage);
            }

            @Override
            public void onResponseData(String result) {

                // Runs for every response, before the reply code is checked.
                LoadingDialogHelper.show(2);
                Log.e(logTag, "onResponseData getOrderId orderCheckPay " + result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // Any code other than 1 ends the flow here, and no verification is attempted.
                    if (code == 1){
                        try {
                            if (context == null){
                                return;
                            }
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            // If "data" is missing, dataObj is null and the exception from this
                            // call is caught just below, so verification is skipped.
                            purchaseData.setDeveloperPayload(dataObj.optString("pay_token"));
                            //开始正常验证
                            retryVerifyGooglePay(context, purchaseData);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only JSON parse failures are sent to ErrorReporter, under the "pay" tag;
                    // transport failures are only logged.
                    ErrorReporter.submitError("预注册 orderCheckPay" + e.getMessage(),"pay");
                }
            }
        });
    }

    /**
     * Returns silently when DataStore has no service info or the purchase is null. Role id, role
     * name and server id are taken from that service info.
     */
    public void handlePurchase(Context context,Purchase purchase){
        if (DataStore.getInstance().getServiceInfo() == null){
            return;
        }
        if (purchase == null){
            return;
        }
        ConsumerData mCroulyParams = new ConsumerData();
        mCroulyParams.setRole_id(DataStore.getInstance().getServiceInfo().getRole_id());
        mCroulyParams.setRole_name(DataStore.getInstance().getServiceInfo().getRole_name());
        mCroulyParams.setCpsid(DataStore.getInstance().getServiceInfo().getSid());
        mCroulyParams.setExtension("");
        try {
            // Only the first SKU is used. An empty list throws, and the empty catch below drops
            // the purchase with no log.
            String skuDetails = purchase.getSkus().get(0);
            ProductInfo productInfoBean = new ProductInfo();
            productInfoBean.setId(skuDetails);
            productInfoBean.setPrice("");
            productInfoBean.setTitle("");
            productInfoBean.setPrice_amount("");
            // Only the id and the USD currency code hold real values; price fields are empty
            // strings. The same object is also stored in DataStore.
            productInfoBean.setPrice_currency_code("USD");

            DataStore.getInstance().setProductData(productInfoBean);

            PurchaseData purchaseData = new PurchaseData();
            purchaseData.setInappPurchaseData(purchase.getOriginalJson());
            purchaseData.setInappDataSignature(purchase.getSignature());
            purchaseData.setPurchaseToken(purchase.getPurchaseToken());
            // Product and role data go out as JSON strings so they can travel as plain string
            // fields in the verify request.
            purchaseData.setProductData(ObjectJsonSerializer.toJson(productInfoBean).toString());
            purchaseData.setConsumerData(ObjectJsonSerializer.toJson(mCroulyParams).toString());

            // 请求谷歌支付
            submitOrderCheck(context,skuDetails, mCroulyParams, purchaseData);
        } catch (Exception e) {
        }
    }

    /**
     * 校验谷歌支付
     *
     * @param context
     * @param purchaseData
     */
    public void verifyGooglePay(Context context, final PurchaseData purchaseData) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("inapp_purchase_data", purchaseData.getInappPurchaseData());
        params.put("inapp_data_signature", purchaseData.getInappDataSignature());
        params.put("consumer_data", purchaseData.getConsumerData());
        params.put("product_data", purchaseData.getProductData());
        // The payload is the pay_token from orderCheckPay; it stays null if this method runs
        // without that step.
        params.put("developer_payload", purchaseData.getDeveloperPayload());
        String url = "purchase/googlePayVerify";
        HttpUtil.postRaw(url, params,new HttpListeners.DataCallback() {
            @Override
            public void onResponseData(String result) {
                Log.e(logTag, "googlePayVerify onResponseData " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // Only code 1 consumes the token. Other codes end here without a retry,
                    // because retries happen only in onFailureData.
                    if (code == 1) {
                        GameBaseCommonApi.consumePre(purchaseData.getPurchaseToken());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureData(int errorCode, String errorMsg) {
                Log.e(logTag, "googlePayVerify onFailureData " + errorCode + errorMsg);
                failCount++;
                if (failCount < 3) {
                    // Re-sends with the same context and data; the check above has already counted
                    // this attempt.
                    verifyGooglePay(context, purchaseData);
                }
            }
        });
    }

    /**
     * 检查验证
     *
     * @param context
     * @param purchaseData
     */
    public void retryVerifyGooglePay(Context context, final PurchaseData purchaseData) {
        try {
            // Posting to the main looper runs verification on the main thread whatever thread
            // delivered the orderCheckPay response.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Reset inside run, just before the first request, so each verification gets
                    // its full three attempts.
                    failCount = 0;
                    verifyGooglePay(context, purchaseData);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
