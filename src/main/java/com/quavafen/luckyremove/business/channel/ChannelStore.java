package com.quavafen.luckyremove.business.channel;

import android.app.Application;
import android.content.Context;

import com.quavafen.luckyremove.business.utils.PreferencesManager;

/**
 * The activity channel the server assigns, kept in the preferences file, and whether the server
 * still has one to give (isNewVer; while true the screens keep asking for it).
 */
public class ChannelStore {

    private static final String KEY_ACTIVITY_CHANNEL = "activity_channel";

    /**
     * Set by init; setActivityChannel depends on init having run, while the getters take their own
     * context.
     */
    private static Context appContext;
    /**
     * Memory only: every process start begins at true until setNewVersion changes it.
     */
    private static boolean newVersion = true;

    public static void init(Application application) {
        appContext = application.getApplicationContext();
    }

    public static String getSavedChannel(Context context) {
        // "" when no channel has been saved yet.
        return PreferencesManager.getCachePrivatePreference(context).getString(KEY_ACTIVITY_CHANNEL, "");
    }

    public static String getActivityChannel(Context context) {
        return getSavedChannel(context);
    }

    public static void setActivityChannel(String channel) {
        PreferencesManager prefs = PreferencesManager.getCachePrivatePreference(appContext);
        prefs.putString(KEY_ACTIVITY_CHANNEL, channel);
        prefs.commit();
    }

    public static boolean isNewVersion() {
        return newVersion;
    }

    public static void setNewVersion(boolean isNewVersion) {
        newVersion = isNewVersion;
    }
}
