package com.quavafen.luckyremove.business.net;

import android.content.Context;

import com.quavafen.luckyremove.business.account.AccountInfo;

import org.json.JSONObject;

/**
 * The request header and login token under the names the SDK setup reads.
 */
public class NetUtils {

    /**
     * A new object on every call, so it reflects the current token.
     */
    public static JSONObject getPheadJson(Context context) {
        return RequestHeaders.getHeaders(context);
    }

    public static String getAccessToken(Context context) {
        return AccountInfo.getToken(context);
    }
}
