/*
 * Fetches the bind-mobile popup config for a token from sdk/getBindMobilePopupConf. When the reply
 * has code 1 and a data object, it stores the parsed MetricsWrapper in DataStore and may start the
 * BreedingRepetition screen. A count under the "giftcode" preference decides whether to show it:
 * with show number 0 the count accumulates until it passes show time; otherwise it is zeroed on
 * each reply before the check. The context must be an Activity, because it is cast when starting
 * the screen.
 */
package com.common.lib.support;

import android.app.Activity;
import android.content.Context;

import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.common.lib.model.MetricsWrapper;
import com.common.lib.net.HttpUtil;
import com.common.lib.net.HttpListeners.DataCallback;
import com.common.lib.overwroughtabsurdimmpui.BreedingRepetition;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindMobileHelper {

    public static void requestBindMobilePopup(String token, final Context context){
        Logger.logError("getBindMobilePopupConf:  ");
        Map<String, String> paramsMap = RequestParams.buildCommonParams();
        paramsMap.put("build","0");
        paramsMap.put("token", token);
        HttpUtil.post("sdk/getBindMobilePopupConf", paramsMap, new DataCallback() {
            @Override
            public void onResponseData(String response) {
                Logger.logDebug("请求返回 GameBindMobileUtils response   --- >", response);
                try {
                    JSONObject obj = new JSONObject(response);
                    int codes = obj.optInt("code");
                    obj.optString("msg");
                    // Replies with another code, or without a data object, are ignored. Malformed
                    // JSON is caught and printed below.
                    if(codes == 1 && obj.optJSONObject("data") != null){
                        MetricsWrapper entity = ApiResponseParser.parseLimitInfo(response);
                        DataStore.getInstance().setBindMobileBean(entity);
                        int is_open = entity.getDetail().getIsOpen();
                        entity.getDetail().getShowPosition();
                        int show_number = entity.getDetail().getShowNumber();
                        int show_time = entity.getDetail().getShowTime();
                        if(is_open == 1){
                            // Accumulating mode: with show_time 1, stored counts 0 and 1 pass, so
                            // the screen is shown twice and then not again while the key keeps
                            // growing past the limit.
                            if(show_number == 0){
                                int shownCount = (int) Prefs.get(context, "giftcode",0);
                                if(shownCount>show_time){

                                }else {
                                    BreedingRepetition.start((Activity) context);
                                    Prefs.put(context, "giftcode",shownCount+1);
                                }
                            }else {
                                // Reset mode: the key is zeroed first, so a show leaves 1 stored
                                // and a skip leaves 0. With show_time 0, one reply shows, the next
                                // reads 1 > 0 and skips, and the one after reads 0 and shows
                                // again.
                                int shownCount = (int) Prefs.get(context, "giftcode",0);
                                Prefs.put(context, "giftcode",0);
                                if(shownCount>show_time){

                                }else {
                                    BreedingRepetition.start((Activity) context);
                                    // 在这里跳转用户输入页面
                                    Prefs.put(context, "giftcode",shownCount+1);
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureData(int errorCode, String errorMsg) {
                // Failures are only logged, with no toast.
                Logger.logDebug("请求结果", errorMsg);
            }
        });

    }
}
