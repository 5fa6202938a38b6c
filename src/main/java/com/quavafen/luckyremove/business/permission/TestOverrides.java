package com.quavafen.luckyremove.business.permission;

import android.content.Context;

import com.quavafen.luckyremove.base.utils.CommonUtils;
import com.quavafen.luckyremove.base.utils.ContextUtils;
import com.quavafen.luckyremove.business.channel.ChannelUtils;
import com.quavafen.luckyremove.business.utils.PreferencesManager;

/**
 * Test overrides of the channel and device id (test settings page). Saves are kept until
 * {@link #applyChanges()}; {@link ChannelUtils#getChannel} and {@link CommonUtils#getDeviceId}
 * read them.
 */
public class TestOverrides {

    /**
     * Only buffered. Nothing is written until applyChanges commits.
     */
    public static void saveChannel(Context context, String channel) {
        PreferencesManager.getCachePrivatePreference(context).putString(ChannelUtils.KEY_TEST_CHANNEL, channel);
    }

    /**
     * Only buffered, like saveChannel. Uses the app context instead of a passed one.
     */
    public static void saveDeviceId(String deviceId) {
        PreferencesManager.getCachePrivatePreference(ContextUtils.getContext())
                .putString(CommonUtils.KEY_TEST_DEVICE_ID, deviceId);
    }

    /**
     * Commits every buffered write of the shared preferences instance, not only these overrides.
     */
    public static void applyChanges() {
        PreferencesManager.getCachePrivatePreference(ContextUtils.getContext()).commit();
    }

    /**
     * Drops both overrides at once.
     */
    public static void resetDefaults(Context context) {
        PreferencesManager prefs = PreferencesManager.getCachePrivatePreference(context);
        prefs.putString(ChannelUtils.KEY_TEST_CHANNEL, "");
        prefs.putString(CommonUtils.KEY_TEST_DEVICE_ID, "");
        // Commits at once, unlike the save methods, along with any other buffered writes.
        prefs.commit();
    }
}
