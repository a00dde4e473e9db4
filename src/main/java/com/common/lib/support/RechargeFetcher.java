/*
 * Asks the server for the player's total recharge and stores it in the shared data store as text.
 * The request starts from the common fields and adds the given token. The reply arrives later in
 * the callback, which is the only place the store is updated.
 */
package com.common.lib.support;

import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计游戏的充值信息；
 */
public class RechargeFetcher {
    public static void requestRechargeTotal(String token) {
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("token", token);
        HttpUtil.post("sdk/getMyRecharge", params, new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                Logger.logError("code=" + code + "errorMessage" + errorMessage);

            }

            @Override
            public void onResponseData(String json) {
                Logger.logErrorWithTag("请求返回statistics -- > ", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt throws when code is missing or not a number, so the catch below
                    // prints it and the store is left untouched.
                    int code = jsonObject.getInt("code");

                    if (code == 1) {
                        //  总充值
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Only code 1 reaches this point. optDouble gives NaN for a missing or
                        // non-numeric total, so 'NaN' is stored; 12.5 is stored as '12.5' and 100
                        // as '100.0'.
                        double totalD = data.optDouble("total");
                        String total = String.valueOf(totalD);
                        DataStore.getInstance().setTotal(total);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
