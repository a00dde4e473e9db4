package com.common.lib.support;

import android.content.Context;

public class ResourceUtils {
    /**
     * Looks the name up in this app's own package; returns 0 when no such resource exists.
     */
    public static int getResourceId(Context context, String id, String defType) {
        return context.getResources().getIdentifier(id, defType, context.getPackageName());
    }
}
