/*
 * Gathers device facts: screen size in pixels from the display metrics, the CPU name from
 * /proc/cpuinfo, a local IPv4 address and the network operator name. The CPU and IP lookups catch
 * every exception, log it, and fall back to Build.HARDWARE or an empty string.
 */
package com.common.lib.support;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备参数
 */
public class DeviceUtil {

    /**
     * The current pixel width, so the value follows the screen orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The "Hardware" or "model name" line of /proc/cpuinfo, else Build.HARDWARE.
     */
    public static String getCpuInfo() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    reader.close();
                    // Keeps everything after the first colon, trimmed, so "Hardware\t: abc" gives
                    // "abc".
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
            reader.close();
        } catch (Exception e) {
            Logger.logError("getCpuInfo e=" + e.toString());
        }
        return Build.HARDWARE;
    }

    /**
     * The Wi-Fi address when Wi-Fi has one, otherwise the first IPv4 address that is not loopback.
     */
    public static String getIpAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int ip = wifiManager.getConnectionInfo().getIpAddress();
            // 0 means Wi-Fi holds no address, so the network interfaces are searched instead.
            if (ip != 0) {
                // The int stores the low byte first, so 0x0100A8C0 becomes 192.168.0.1.
                return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
            }
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped, and the first remaining address in
                    // enumeration order is returned.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logError("getIpAddress e=" + e.toString());
        }
        return "";
    }

    public static String getCarrierName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager == null ? "" : telephonyManager.getNetworkOperatorName();
    }
}
