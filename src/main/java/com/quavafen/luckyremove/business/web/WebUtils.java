package com.quavafen.luckyremove.business.web;

import android.text.TextUtils;

/**
 * Web page helpers of the business library (web view setup, url schemes and scripts are
 * com.obraren.cocossupport.web.WebViewUtils).
 */
public class WebUtils {

    /**
     * True for a url that is no web page of its own (empty, about:, data:, file:...), whose title is no page title.
     */
    public static boolean isSpecialUrl(String url) {
        return TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"));
    }
}
