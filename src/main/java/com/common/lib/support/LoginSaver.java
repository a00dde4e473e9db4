/*
 * Persists a user after a login response. It puts the profile into the DataStore singleton, writes
 * the account name, password, token and token expiry to Prefs, passes the token to FirebaseUtil
 * and the login days to EventTracker, and keeps an account history under the "selectphone" key
 * with the newest entry first. The two methods differ mainly in the login flag given to DataStore.
 */
package com.common.lib.support;

import android.content.Context;

import com.common.lib.uneasyindifferencepconfig.EventTracker;
import com.common.lib.welcomeconversationsmmpbean.DataStore;

import java.util.ArrayList;
import java.util.List;

import com.common.lib.model.Links;
import com.common.lib.model.ProfileResponse;

public class LoginSaver {
    public static void saveLoggedInUser(Context context, ProfileResponse response, String password) {
        // Does nothing when the response or its detail is null, so a failed or empty parse leaves
        // the stored state untouched.
        if (null != response && null != response.getDetail()) {

            DataStore.getInstance().setLogin(true).setUserInfo(response.getDetail());
            Prefs.put(context, "account", response.getDetail().getName());
            Prefs.put(context, "psd", password);
            DataStore.getInstance().setLogin(true).setUserInfo(response.getDetail());
            Prefs.put(context, "token", response.getDetail().getToken());//保存token
            Prefs.put(context, "token_expire", response.getDetail().getTokenExpire());
            FirebaseUtil.logFirebaseToken(context, response.getDetail().getToken());

            // 统计
            EventTracker.getInstance().loginDay(context, response.getDetail().getLoginDays());
            // Each history entry reuses the fields of Links: title holds the user id, url the
            // account name and body the password. The title is what deduplication matches on.
            Links record = new Links();
            record.setTitle(response.getDetail().getUserId());
            record.setUrl(response.getDetail().getName());
            record.setBody(password);
            String userId = response.getDetail().getUserId();
            List<Links> recordList = new ArrayList<>();
            //获取登陆历史列表
            List<Links> savedList = Prefs.getList(context, "selectphone");
            if (savedList != null && savedList.size() > 0) {
                // Removes every entry with the same user id, and i-- re-checks the index that the
                // next element has shifted into. Example: ids [A,B,A] with userId A become [B],
                // and the prepend then gives [A,B]. userId must be non-null here, because equals
                // is called on it.
                for (int i = 0; i < savedList.size(); i++) {
                    if (userId.equals(savedList.get(i).getTitle())) {
                        savedList.remove(i);
                        i--;
                    }
                }
                //放入列表头部
                savedList.add(0, record);
                Prefs.putList(context, savedList, "selectphone");
            } else {
                recordList.add(record);
                Prefs.putList(context, recordList, "selectphone");
            }
        }
    }

    /**
     * Runs the same steps as saveLoggedInUser but marks DataStore as logged out, while still
     * storing the credentials, token and history.
     */
    public static void saveLoggedOutUser(Context context, ProfileResponse response, String password) {
        if (null != response && null != response.getDetail()) {

            DataStore.getInstance().setLogin(false).setUserInfo(response.getDetail());
            Prefs.put(context, "account", response.getDetail().getName());
            Prefs.put(context, "psd", password);
            Prefs.put(context, "token", response.getDetail().getToken());//保存token
            Prefs.put(context, "token_expire", response.getDetail().getTokenExpire());
            FirebaseUtil.logFirebaseToken(context, response.getDetail().getToken());

            // 统计
            EventTracker.getInstance().loginDay(context, response.getDetail().getLoginDays());
            Links record = new Links();
            record.setTitle(response.getDetail().getUserId());
            record.setUrl(response.getDetail().getName());
            record.setBody(password);
            String userId = response.getDetail().getUserId();
            List<Links> recordList = new ArrayList<>();
            //获取登陆历史列表
            List<Links> savedList = Prefs.getList(context, "selectphone");
            // Applies the same remove-then-prepend step, so this account moves to the front of the
            // history.
            if (savedList != null && savedList.size() > 0) {
                for (int i = 0; i < savedList.size(); i++) {
                    if (userId.equals(savedList.get(i).getTitle())) {
                        savedList.remove(i);
                        i--;
                    }
                }
                //放入列表头部
                savedList.add(0, record);
                Prefs.putList(context, savedList, "selectphone");
            } else {
                recordList.add(record);
                Prefs.putList(context, recordList, "selectphone");
            }
        }
    }
}
