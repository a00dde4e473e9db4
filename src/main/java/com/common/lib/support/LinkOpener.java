package com.common.lib.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 用浏览器打开链接
 */
public class LinkOpener {

    /**
     * Does nothing for an empty URL or when no installed app handles it.
     */
    public static void open(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logError("LinkOpener open e=" + e.toString());
        }
    }
}
