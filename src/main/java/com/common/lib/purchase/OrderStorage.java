/*
 * Saves an OrderInfo list as one Gson JSON string in the private SharedPreferences file named by
 * prefFileName, under a key the caller chooses. saveOrderList clears the whole file first, so only
 * the key written last remains. loadOrderList returns an empty list when the key is missing or
 * empty, or on any error. Both methods log a Throwable instead of throwing it.
 */
package com.common.lib.purchase;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.lib.support.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单的存贮系统
 */
public class OrderStorage {
    //存放的位置
    private static String prefFileName = "nqsdkorderjson.xml";

    public static void saveOrderList(Context context, String name, List<OrderInfo> list) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences.Editor edit = null;
            Gson gson = new Gson();
            String strJson = gson.toJson(list);
            edit = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
            edit.clear();
            edit.putString(name, strJson);
            // commit writes to disk before returning, so the list is stored once this call ends.
            edit.commit();
        } catch (Throwable e) {
            Logger.logError("setSharePreferencesList e=" + e.toString());
        }
    }

    public static List<OrderInfo> loadOrderList(Context context, String name) {
        List<OrderInfo> strings = new ArrayList<>();
        try {
            // A null context throws here, and the catch returns the empty list.
            String stringList = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).getString(name, "");
            if (!TextUtils.isEmpty(stringList)) {
                Gson gson = new Gson();
                // A list saved as null is stored as "null", which Gson reads back as null rather
                // than an empty list.
                strings = gson.fromJson(stringList, new TypeToken<List<OrderInfo>>() {
                }.getType());
            }
        } catch (Throwable e) {
            Logger.logError("getStringKeyForList e=" + e.toString());
        }
        return strings;
    }
}
