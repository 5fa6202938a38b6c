/*
 * Keeps the WebView default user agent in a static field, so only the first call does the lookup.
 */
package com.quavafen.luckyremove.base.device;

import android.content.Context;
import android.webkit.WebSettings;

public class Machine {

    private static String userAgent;

    /**
     * The WebView user agent, read once and cached.
     */
    public static String getUserAgent(Context context) {
        if (userAgent == null) {
            userAgent = WebSettings.getDefaultUserAgent(context);
        }
        return userAgent;
    }
}
