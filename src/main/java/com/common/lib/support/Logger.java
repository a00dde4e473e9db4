/*
 * Gates logcat output behind one static switch, showLog. It starts from DataStore's stored setting
 * when the class loads and can be changed at runtime through setShowLog.
 */
package com.common.lib.support;

import android.util.Log;

import com.common.lib.welcomeconversationsmmpbean.DataStore;

public class Logger {

    /**
     * A copy taken once at class initialization, so a later change to DataStore's setting has no
     * effect here unless setShowLog is called.
     */
    public static boolean showLog = DataStore.getInstance().getShowLog();

    /**
     * Like the other methods, this does nothing when showLog is false or msg is null; it always
     * writes under the fixed tag TAG_L.
     */
    public static void logError(String msg) {
        if (showLog && null != msg) {
            Log.e("TAG_L", msg);
        }
    }

    public static void logDebug(String topic, String msg) {
        if (showLog && null != msg) {
            Log.d(topic, msg);
        }
    }

    public static void setShowLog(boolean showLog) {
        Logger.showLog = showLog;
    }

    public static void logErrorWithTag(String tag, String msg) {
        if (showLog && null != msg) {
            Log.e(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (showLog && null != msg) {
            Log.i(tag, msg);
        }
    }

}
