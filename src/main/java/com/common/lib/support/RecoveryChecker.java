/*
 * Posts a check for the signed-in user and, depending on the reply, opens the ForgetfulGuns screen
 * at once, after a delay, or both. Nothing is sent unless both the token argument and the stored
 * user's token are non-empty. The parsed reply is saved in the shared data store before any screen
 * opens. The context is cast to an Activity whenever a screen opens, so in that case it must be
 * one.
 */
package com.common.lib.support;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.common.lib.model.OrderWrapper;
import com.common.lib.net.HttpListeners;
import com.common.lib.net.HttpUtil;
import com.common.lib.overwroughtabsurdimmpui.ForgetfulGuns;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoveryChecker {
    public static void sendRecovery(Context context, String token, String user_id) {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(DataStore.getInstance().getUserInfo().getToken())) {
            return;
        }
        Logger.logError("RecoveryNakedness:");
        Map<String, String> params = RequestParams.buildCommonParams();
        params.put("token", token);
        params.put("user_id", user_id);
        params.put("is_delayed_check", "0"); // 是否延时 0否 1是
        HttpUtil.post("sdk/rPCg", params, new HttpListeners.DataCallback() {
            @Override
            public void onFailureData(int code, String errorMessage) {
                Logger.logErrorWithTag("请求结果", errorMessage);
                // A failed request logs the message and shows the network error toast.
                ToastUtil.showNetworkError(context);
            }

            @Override
            public void onResponseData(String json) {
                Logger.logErrorWithTag("请求返回 RecoveryNakedness response   --- >", json);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    // Only code 1 with its data is acted on. Anything else is ignored without notice.
                    if (code == 1 && jsonObject.optJSONObject("data") != null) {
                        // The whole reply text is parsed a second time into the wrapper, whose
                        // data section supplies the show, page and auto-close flags, the count and
                        // the delay.
                        OrderWrapper orderWrapper = ApiResponseParser.parsePopupConfig(json);
                        DataStore.getInstance().setSdkrpcgBean(orderWrapper);
                        int isDelay = orderWrapper.getData().getAutoCloseFlag();
                        int isShow = orderWrapper.getData().getIsShow();
                        int delayTime = orderWrapper.getData().getAutoCloseDelay(); // 秒
                        int num = orderWrapper.getData().getAutoCloseCount();
                        // Seconds become milliseconds, so a delay of 3 becomes 3000 ms.
                        final int delayTimeMs = delayTime * 1000;//毫秒
                        int isForce = orderWrapper.getData().getPage();

                        // isShow of 1 gates both openings. Page 1 opens the screen now, and the
                        // delayed branch can open it again later, so both can run for one reply.
                        if (isShow == 1) {
                            if (isForce == 1) {
                                ForgetfulGuns.start((Activity) context);
                            }
                            // A delayed opening needs flag 1, a positive count and a positive
                            // delay. The count is only checked here and is not used as a number of
                            // repeats, so one opening is scheduled.
                            if (1 == isDelay && num > 0 && delayTime > 0) {// 延时
                                // new Handler() binds to the looper of the calling thread, so this
                                // callback must run on a thread that has one.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(token)) {
                                            ForgetfulGuns.start((Activity) context);
                                        }

                                    }
                                }, delayTimeMs);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
