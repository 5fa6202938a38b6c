package com.quavafen.luckyremove.business.config;

import android.content.Context;

import com.quavafen.luckyremove.business.utils.PreferencesManager;

/**
 * The server hosts chosen on the environment switch page: the main (API) host and the web host,
 * each ending in "/". Production until another is saved.
 */
public class HostSetting {

    public static final String PROD_HOST = "https://prod.server.example/";

    private static final String KEY_MAIN_HOST = "main_host";
    private static final String KEY_WEB_HOST = "web_host";

    /**
     * Production until reload or a save replaces them; the getters read memory, not the
     * preferences.
     */
    private static String mainHost = PROD_HOST;
    private static String webHost = PROD_HOST;

    public static String getMainHost() {
        return mainHost;
    }

    public static String getWebHost() {
        return webHost;
    }

    public static void saveMainHost(Context context, String host) {
        // Memory first, so the next request uses the new host at once; the file keeps it for
        // reload.
        mainHost = host;
        save(context, KEY_MAIN_HOST, host);
    }

    public static void saveWebHost(Context context, String host) {
        webHost = host;
        save(context, KEY_WEB_HOST, host);
    }

    /**
     * Reads the saved hosts back, e.g. at start-up.
     */
    public static void reload(Context context) {
        PreferencesManager prefs = PreferencesManager.getCachePrivatePreference(context);
        // A missing key falls back to production, so a fresh install starts on PROD_HOST.
        mainHost = prefs.getString(KEY_MAIN_HOST, PROD_HOST);
        webHost = prefs.getString(KEY_WEB_HOST, PROD_HOST);
    }

    private static void save(Context context, String key, String host) {
        PreferencesManager prefs = PreferencesManager.getCachePrivatePreference(context);
        prefs.putString(key, host);
        prefs.commit();
    }
}
