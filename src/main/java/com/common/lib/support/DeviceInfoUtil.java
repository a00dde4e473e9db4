/*
 * Reads device identity values from Build, Wi-Fi and system settings as strings; the ANDROID_ID
 * alone is cached in Prefs under the key "ANDROID_ID", so later calls read the stored value rather
 * than settings.
 */
package com.common.lib.support;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceInfoUtil {

    public static String getModel() {
        String model = android.os.Build.MODEL;
        if (model != null) {
            // Strips every whitespace character, not only the ends: "Pixel 7 Pro" becomes
            // "Pixel7Pro".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    /**
     * 获取设备的ANDROID_ID，优先读取SharedPreference中缓存的值，没有时从系统设置读取并缓存
     */
    public static String getAndroidId(Context context) {
        String ANDROID_ID = "";
        String savedId = (String) Prefs.get(context, "ANDROID_ID", "");
        // Only an empty cached value reads settings and writes the result back.
        if (TextUtils.isEmpty(savedId)) {
            ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Prefs.put(context, "ANDROID_ID", ANDROID_ID);
        } else {
            ANDROID_ID = (String) Prefs.get(context, "ANDROID_ID", "");
        }
        return ANDROID_ID;
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }



    public static String getMacAddress(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService("wifi");
        String mac = wm.getConnectionInfo().getMacAddress();
        if (mac == null)
            return "";
        // Colons are dropped, so "0a:1b:2c" becomes "0a1b2c".
        return mac.replace(":", "");
    }

    /**
     * 获取android 系统版本号，比如 4.4.3
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

}
