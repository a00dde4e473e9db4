/*
 * Reads the active network from ConnectivityManager and reports its type name only when that
 * network is connected.
 */
package com.common.lib.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型
 */
public class NetworkUtil {

    /**
     * "WIFI", "MOBILE" and so on, or "" when offline.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting also counts as offline.
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getTypeName();
    }
}
