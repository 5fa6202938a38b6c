package com.quavafen.luckyremove.business.statistics;

import android.content.Context;

import com.quavafen.luckyremove.business.utils.PreferencesManager;

/**
 * Keeps the analytics distinct id the server gave this user.
 */
public class DistinctIdHelper {

    public static void saveDistinctId(Context context, String distinctId) {
        PreferencesManager prefs = PreferencesManager.getCachePrivatePreference(context);
        prefs.putString("sensors_distinct_id", distinctId);
        // Commits at once, together with any other writes buffered in the shared preferences
        // instance.
        prefs.commit();
    }
}
