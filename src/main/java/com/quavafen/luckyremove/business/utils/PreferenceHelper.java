package com.quavafen.luckyremove.business.utils;

import android.content.Context;

/**
 * The same preferences file as {@link PreferencesManager}, under the name the screens use.
 */
public class PreferenceHelper extends PreferencesManager {

    PreferenceHelper(Context context) {
        super(context);
    }

    /**
     * Returns the shared instance, so its writes share one buffer with PreferencesManager's.
     */
    public static PreferenceHelper getInstance(Context context) {
        return instance(context);
    }
}
