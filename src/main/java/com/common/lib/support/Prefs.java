package com.common.lib.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.common.lib.model.Links;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 的本地缓存。Each key is read with the type it was written with.
 */
public class Prefs {
    //存放的位置
    private static String prefFileName = "nqsdkprefs";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    /**
     * The default's class picks the getter: a String default reads a String, 0 an int, 0L a long.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getPrefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    /**
     * The value's class picks the putter. commit() writes synchronously.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else {
            edit.putString(key, (String) value);
        }
        edit.commit();
    }

    /**
     * Returns a new mutable list, empty when nothing is stored or the JSON fails to parse.
     */
    public static List<Links> getList(Context context, String key) {
        List<Links> list = new ArrayList<>();
        try {
            String json = getPrefs(context).getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                list = new Gson().fromJson(json, new TypeToken<ArrayList<Links>>() {
                }.getType());
            }
        } catch (Throwable e) {
            Logger.logError("getList e=" + e.toString());
        }
        return list;
    }

    public static void putList(Context context, List<Links> list, String key) {
        try {
            getPrefs(context).edit().putString(key, new Gson().toJson(list)).commit();
        } catch (Throwable e) {
            Logger.logError("putList e=" + e.toString());
        }
    }
}
