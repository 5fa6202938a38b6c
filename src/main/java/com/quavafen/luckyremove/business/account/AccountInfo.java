/*
 * Keeps the token under one key in PreferencesManager's cache-private store.
 */
package com.quavafen.luckyremove.business.account;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.luckyremove.business.utils.PreferencesManager;

/**
 * The signed-in user's access token; "" when signed out.
 */
public class AccountInfo {

    private static final String KEY_TOKEN = "access_token";

    public static void saveToken(Context context, String token) {
        PreferencesManager prefs = PreferencesManager.getCachePrivatePreference(context);
        prefs.putString(KEY_TOKEN, token);
        prefs.commit();
    }

    public static String getToken(Context context) {
        return PreferencesManager.getCachePrivatePreference(context).getString(KEY_TOKEN, "");
    }

    /**
     * Any non-empty saved token counts as signed in, whatever its value; a missing key reads as ""
     * and so counts as signed out.
     */
    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }
}
