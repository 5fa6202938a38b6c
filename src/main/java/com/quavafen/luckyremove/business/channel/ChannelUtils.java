package com.quavafen.luckyremove.business.channel;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.luckyremove.business.constants.AppConfig;
import com.quavafen.luckyremove.business.utils.PreferencesManager;

/**
 * The install channel: the app's channel code, or the one typed on the test settings page.
 */
public class ChannelUtils {

    /** Key of the channel typed on the test settings page; empty means none. */
    public static final String KEY_TEST_CHANNEL = "test_channel";

    public static String getChannel(Context context) {
        String override = PreferencesManager.getCachePrivatePreference(context).getString(KEY_TEST_CHANNEL, "");
        // A non-empty test channel wins; an empty or missing one falls back to
        // AppConfig.channelCode.
        return TextUtils.isEmpty(override) ? AppConfig.channelCode : override;
    }

    /**
     * The channel reported to the statistics SDK.
     */
    public static String getStatChannel(Context context) {
        // Same as getChannel, so a test channel also reaches the statistics.
        return getChannel(context);
    }
}
