package com.common.lib.support;

import android.content.Context;

public class DensityUtils {

    /**
     * Rounds to the nearest pixel: 45dp at density 2.0 gives 90.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
