/*
 * Shows short text messages and a network error notice as toasts, from any thread, by posting the
 * work to the main looper.
 */
package com.common.lib.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * @desc (土丝提示)
 */
public class ToastUtil {
    public static void showToast(final Context context, final String msg) {
        // Null or empty text shows nothing; other text appears as a short toast centred on screen.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Errors raised while posting are printed rather than thrown back to the caller.
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast ts = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                    ts.setGravity(Gravity.CENTER, 0, 0);
                    ts.show();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void showNetworkError(final Context context) {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The string resource named network_anomaly is looked up at call time and
                    // shown as a long toast.
                    Toast.makeText(context, ResourceLookup.getStringId(context, "network_anomaly"), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

}
