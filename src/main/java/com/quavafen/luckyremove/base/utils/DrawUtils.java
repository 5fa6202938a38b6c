/*
 * Converts dp to pixels with a cached screen density.
 */
package com.quavafen.luckyremove.base.utils;

import android.content.Context;
import android.content.res.Resources;

public class DrawUtils {

    /**
     * Starts from the system metrics, so dip2px works before resetIfCache is called.
     */
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Re-reads the density from the app's own display metrics.
     */
    public static void resetIfCache(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5, which becomes 28.
        return (int) (dp * density + 0.5f);
    }
}
