/*
 * Wraps one private SharedPreferences file in a single instance per application context. Both
 * static factories and PreferenceHelper.getInstance return that same object. Reads go straight to
 * the file. Writes accumulate in one lazily created editor, which commit writes out and then
 * discards.
 */
package com.quavafen.luckyremove.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's one preferences file. Writes are buffered until {@link #commit()}.
 */
public class PreferencesManager {

    private static final String FILE_NAME = "luckyremove_prefs";

    /**
     * Typed as the PreferenceHelper subclass, so the base factories and
     * PreferenceHelper.getInstance share one object.
     */
    private static PreferenceHelper instance;

    private final Context appContext;
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    PreferencesManager(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    static synchronized PreferenceHelper instance(Context context) {
        // The instance is rebuilt when the application context changes. The new instance starts
        // with no editor, so writes still buffered in the old one are not committed through it.
        if (instance == null || ((PreferencesManager) instance).appContext != context.getApplicationContext()) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public static PreferencesManager getCachePrivatePreference(Context context) {
        return instance(context);
    }

    public static PreferencesManager getDefaultSharedPreference(Context context) {
        return instance(context);
    }

    /**
     * Reads see only committed values: a putString not yet followed by commit is invisible to
     * getString.
     */
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /**
     * Synchronized with commit, so a put cannot land in an editor that commit is clearing.
     */
    public synchronized void putString(String key, String value) {
        editor().putString(key, value);
    }

    public synchronized void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public synchronized void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    /**
     * Editor.commit writes to disk synchronously on the calling thread. Clearing editor makes the
     * next put open a fresh one. With nothing pending, the call does nothing.
     */
    public synchronized void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }

    /**
     * Only called from the synchronized put methods, so the lazy creation runs under the instance
     * lock.
     */
    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
