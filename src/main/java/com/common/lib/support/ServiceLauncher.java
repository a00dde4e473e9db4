package com.common.lib.support;

import android.content.Context;
import android.content.Intent;

import com.common.lib.web.WebActivity;

/**
 * 打开客服页面
 */
public class ServiceLauncher {

    /**
     * Opens the customer-service URL in the SDK's web screen.
     */
    public static void open(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
