package com.common.lib.support;

import android.content.Context;

public class FirebaseUtil {

    /**
     * Logs the given token under a fixed tag and does nothing else with it.
     */
    public static void   logFirebaseToken(Context context,String token){
        Logger.logErrorWithTag("GameFirebaseUtil", "getFirebaseToken:sdktoken   --- > " + token);
    }
}
