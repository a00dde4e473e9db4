package com.common.lib.support;

import android.content.Context;

import java.util.Locale;

/**
 * 设备语言。Gives the device language in the SDK's form, e.g. "zh_CN", "zh_TW", "en_US".
 */
public class LanguageHelper {

    private static Locale deviceLocale;

    /**
     * Keeps the device locale the first time, before an SDK screen applies its saved language.
     */
    public static void init(Context context) {
        if (deviceLocale == null) {
            deviceLocale = context.getResources().getConfiguration().locale;
        }
    }

    /**
     * The device language; without init it is read from Locale.getDefault().
     */
    public static String getLanguage() {
        Locale locale = deviceLocale != null ? deviceLocale : Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if ("zh".equals(language)) {
            // 繁体：台湾、香港、澳门
            if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return "zh_TW";
            }
            return "zh_CN";
        }
        return country.isEmpty() ? language : language + "_" + country;
    }

    /**
     * The device language when the SDK supports it, otherwise English.
     */
    public static String getDefaultLanguage() {
        String language = getLanguage();
        if (language.equals("zh_CN") || language.equals("zh_TW") || language.equals("en_US")) {
            return language;
        }
        return "en_US";
    }
}
