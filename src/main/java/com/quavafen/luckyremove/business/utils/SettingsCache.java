/*
 * Writes the finish_review flag into the shared preferences file and commits it at once, so the
 * value is on disk when the call returns.
 */
package com.quavafen.luckyremove.business.utils;

import android.content.Context;

/**
 * Settings kept across launches.
 */
public class SettingsCache {

    private final PreferencesManager prefs;

    public SettingsCache(Context context) {
        prefs = PreferencesManager.getCachePrivatePreference(context);
    }

    public void setFinishReview(boolean finished) {
        prefs.putBoolean("finish_review", finished);
        prefs.commit();
    }
}
