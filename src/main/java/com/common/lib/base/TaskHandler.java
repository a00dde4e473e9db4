package com.common.lib.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * A Handler on the creating thread's Looper; messages are only logged.
 */
public class TaskHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.d("HandlerAndTimer", "HandlerAndTimer");
    }
}
