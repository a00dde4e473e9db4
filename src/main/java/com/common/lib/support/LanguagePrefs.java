/*
 * Reads and writes the chosen language string under the key "language" in the app's default
 * SharedPreferences. An empty string means nothing has been saved yet.
 */
package com.common.lib.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 语言缓存工具类
 */
public class LanguagePrefs {

    /**
     * 获取语言
     *
     * @param context 上下文
     */
    public static String getLanguage(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("language", "");
    }

    /**
     * 缓存语言
     *
     * @param context  上下文
     * @param language 语言
     */
    public static void setLanguage(Context context, String language) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("language", language);
        // commit writes synchronously, so the value is stored before this method returns.
        edit.commit();
    }

}
