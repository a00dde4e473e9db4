/*
 * Asks the server, through sdk/rPCg, whether to show the ForgetfulGuns screen for a user. The
 * request is sent only when a token is saved in preferences and DataStore's current user also has
 * a token; the saved preference token is the one sent. On code 1 with a data object, the parsed
 * OrderWrapper is stored in DataStore. The screen starts only when both the show flag and the
 * auto-close flag are 1.
 */
package com.common.lib.support;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.common.lib.model.OrderWrapper;
import com.common.lib.net.HttpUtil;
import com.common.lib.net.HttpListeners.DataCallback;
import com.common.lib.overwroughtabsurdimmpui.ForgetfulGuns;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoveryHelper {

    public static void requestRecovery(final Context context, String userId){
        Log.e("EchoDuly", "getrPCg: " );
        String token = (String) Prefs.get(context, "token", "");
        // If either token is empty, the method returns without any request or callback.
        if (!TextUtils.isEmpty(token)) {
            if (!TextUtils.isEmpty(DataStore.getInstance().getUserInfo().getToken())){
                Map<String, String> paramsMap = RequestParams.buildCommonParams();
                paramsMap.put("token", token);
                paramsMap.put("user_id",userId);
                paramsMap.put("is_delayed_check","1");
                HttpUtil.post("sdk/rPCg", paramsMap, new DataCallback() {
                    @Override
                    public void onResponseData(String response) {
                        Logger.logDebug("EchoDuly请求返回 RecoveryNakedness response   --- >", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            int code = obj.optInt("code");
                            // Other codes or a missing data object leave DataStore unchanged.
                            // Malformed JSON is caught and printed.
                            if (code == 1 && obj.optJSONObject("data") != null) {
                                OrderWrapper orderWrapper = ApiResponseParser.parsePopupConfig(response);
                                DataStore.getInstance().setSdkrpcgBean(orderWrapper);
                                int isShow = orderWrapper.getData().getIsShow();
                                int isDelay = orderWrapper.getData().getAutoCloseFlag();
                                orderWrapper.getData().getAutoCloseDelay();
                                orderWrapper.getData().getAutoCloseCount();
                                orderWrapper.getData().getCloseFlag2();

                                // Both flags must equal 1. Show on with auto-close 0 does not
                                // start the screen.
                                if(isDelay == 1 && isShow == 1){
                                    // The context is cast, so it must be an Activity.
                                    ForgetfulGuns.start((Activity) context);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailureData(int errorCode, String errorMsg) {
                        Logger.logDebug("请求结果", errorMsg);
                        // A failed request logs and shows the network-error toast, and the screen
                        // is not started.
                        ToastUtil.showNetworkError(context);
                    }
                });
            }
        }
    }
}
