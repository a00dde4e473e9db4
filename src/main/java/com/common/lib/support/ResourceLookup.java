/*
 * Resolves resource names to integer ids at run time by asking the app's Resources for a name and
 * type in the host package, so callers can load layouts, views, strings and drawables without
 * compile-time R references.
 */
package com.common.lib.support;

import android.content.Context;

public class ResourceLookup {
    /**
     * Looks the name up in this app's own package; returns 0 when no such resource exists.
     */
    public static int getResourceId(Context context, String id, String defType) {
        return context.getResources().getIdentifier(id, defType, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    /**
     * Same lookup as getViewId: both resolve the name under the "id" type.
     */
    public static int getId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getResourceId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }
}
