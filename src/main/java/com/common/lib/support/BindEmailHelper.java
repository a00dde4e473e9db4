/*
 * Decides whether to open the bind-email screen. requestBindEmailPopup posts the token to
 * sdk/getBindEmailPopupConf, parses the reply into a Summary and stores it in DataStore. When the
 * pop position is 1, it passes that Summary to checkBindEmailReminder. The check counts calls in
 * the "number" preference until the configured login count is reached, then applies a per-user
 * one-day window and a shown-count cap kept under "commentcode" before calling
 * openBindEmailActivity. CommentHelper reads and writes the same "number" and "commentcode" keys,
 * so each flow moves the other's counters.
 */
package com.common.lib.support;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.common.lib.welcomeconversationsmmpbean.DataStore;
import com.common.lib.uneasyindifferencepconfig.DialogState;
import com.common.lib.model.Summary;
import com.common.lib.net.HttpUtil;
import com.common.lib.net.HttpListeners.DataCallback;
import com.common.lib.overwroughtabsurdimmpui.SandInflicted;

import java.util.Map;

public class BindEmailHelper {

    public static void checkBindEmailReminder(Context context,Summary statusInfo){
        String loginChannel = DataStore.getInstance().getUserInfo().getLoginChannel();
        String userName = DataStore.getInstance().getUserInfo().getName();
        String userId = DataStore.getInstance().getUserInfo().getUserId();
        // The value is stored under the key userId + "game". The skip conditions below apply only
        // when this stored value equals the current user id.
        String userGame = (String) Prefs.get(context, userId + "game", "");
        long currentTime = System.currentTimeMillis();
        Log.e("SynchronizeTricks", "bindemails:gettodayTime   --- > " + currentTime);
        // The timestamp is in milliseconds. The default 0 puts a first call well past the one-day
        // window.
        long lastReminderTime = (long) Prefs.get(context, "reminderTime",0L);
        Log.e("SynchronizeTricks", "bindemails:getreminderTime   --- > " + lastReminderTime);
        // A null statusInfo makes the whole check a no-op.
        if (statusInfo != null) {
            int is_switch = statusInfo.getInfo().getState();
            int showTime = statusInfo.getInfo().getTimes();
            int showNumber = statusInfo.getInfo().getClear();
            statusInfo.getInfo().getPopPosition();
            int forTime = statusInfo.getInfo().getLgNum();
            if (is_switch == 1) {
                // The counter is incremented on every call but saved only while it is below
                // forTime. With forTime 3, the stored value goes 1, then 2. The third call
                // computes 3, is not saved and falls through to the reminder logic, so every later
                // call does the same.
                int number = (int) Prefs.get(context, "number", 0) + 1;
                if (number < forTime) {
                    Prefs.put(context, "number", number);
                } else {
                    // When showNumber is 1, the stored shown count is zeroed before the decision.
                    // After a shown reminder it therefore holds 1, and after a skip it holds 0.
                    if (showNumber == 1) {
                        int shownCount = (int) Prefs.get(context, "commentcode", 0);
                        Prefs.put(context, "commentcode", 0);
                        Log.e("SynchronizeTricks", "onResponseData: commentcode   --- >  " + shownCount);
                        // skip when the same user was already reminded within the last day or past the show times
                        if (!TextUtils.isEmpty(userId) && userId.equals(userGame) && (currentTime - lastReminderTime <= 86400000L || shownCount > showTime)) {

                        } else {
                            openBindEmailActivity(context,loginChannel,userName);
                            Prefs.put(context, "commentcode", shownCount + 1);
                        }
                    } else {
                        // Otherwise the count accumulates by 1 per shown reminder. With showTime
                        // 2, counts 0, 1 and 2 pass, so three reminders are shown and the stored 3
                        // blocks any more.
                        int shownCount = (int) Prefs.get(context, "commentcode", 0);
                        Log.e("SynchronizeTricks", "bindemails: " + (userId.equals(userGame)));
                        if (shownCount > showTime) {

                        } else {
                            // This uses the same per-user window as the other branch: 86400000 ms
                            // is 24 hours.
                            if (!TextUtils.isEmpty(userId) && userId.equals(userGame) && currentTime - lastReminderTime <= 86400000L) {

                            } else {
                                openBindEmailActivity(context,loginChannel,userName);
                                // 在这里跳转用户输入页面
                                Prefs.put(context, "commentcode", shownCount + 1);
                            }
                        }
                    }
                }

            }
        }
    }

    public static void requestBindEmailPopup(final Context context, String token){
        Map<String, String> paramsMap = RequestParams.buildCommonParams();
        paramsMap.put("token", token);
        HttpUtil.post("sdk/getBindEmailPopupConf", paramsMap, new DataCallback() {
            @Override
            public void onResponseData(String response) {
                Log.e("SynchronizeTricks", "请求返回  ---> SynchronizeTricks  "+response);
                Summary statusInfo = ApiResponseParser.parseStatusInfo(response);
                DataStore.getInstance().setBindEmailBean(statusInfo);
                // The Summary is stored in DataStore whether or not the check runs. The check
                // needs a non-null info whose pop position is 1.
                if(statusInfo.getInfo() != null && statusInfo.getInfo().getPopPosition() == 1){
                    checkBindEmailReminder(context,statusInfo);
                }
            }

            @Override
            public void onFailureData(int errorCode, String errorMsg) {
                Log.e("请求结果", errorMsg);
                // A failed request only logs and shows the network-error toast; nothing is
                // retried.
                ToastUtil.showNetworkError(context);
            }
        });
    }

    /**
     * Passes the login channel, the user name and a "close" extra of "0" to the screen, then marks
     * the bind-email dialog as open in DialogState.
     */
    public static void openBindEmailActivity(Context context,String loginChannel,String userName){
        Intent intent = new Intent(context,SandInflicted.class);
        intent.putExtra("login_channel",loginChannel);
        intent.putExtra("name",userName);
        intent.putExtra("close","0");
        context.startActivity(intent);
        DialogState.getInstance().setBindEmailOpen(true);
    }
}
