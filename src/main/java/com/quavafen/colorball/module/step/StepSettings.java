package com.quavafen.colorball.module.step;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The step counter's settings: paused with the step page, the step type the web page chose (true: its own steps, not the
 * system counter) and whether that type changed since the counter last started.
 */
public class StepSettings {

    /**
     * All keys live in this private preference file.
     */
    private static final String NAME = "step_settings";
    private static final String KEY_PAUSED = "paused";
    private static final String KEY_STEP_TYPE = "step_type";
    private static final String KEY_STEP_TYPE_CHANGED = "step_type_changed";

    /**
     * Opens the file early, because SharedPreferences loads it in the background and the first
     * read waits for that.
     */
    public static void init(Context context) {
        prefs(context);
    }

    public static void setPaused(Context context, boolean paused) {
        // apply writes to disk later; the new value can be read at once.
        prefs(context).edit().putBoolean(KEY_PAUSED, paused).apply();
    }

    /**
     * Defaults to false, meaning the system counter, until the page chooses.
     */
    public static boolean getStepType(Context context) {
        return prefs(context).getBoolean(KEY_STEP_TYPE, false);
    }

    /**
     * Does not set the changed flag; setStepTypeChanged does.
     */
    public static void setStepType(Context context, boolean type) {
        prefs(context).edit().putBoolean(KEY_STEP_TYPE, type).apply();
    }

    /**
     * StepManager.start reads this flag and clears it, then zeroes today's count.
     */
    public static boolean isStepTypeChanged(Context context) {
        return prefs(context).getBoolean(KEY_STEP_TYPE_CHANGED, false);
    }

    public static void setStepTypeChanged(Context context, boolean changed) {
        prefs(context).edit().putBoolean(KEY_STEP_TYPE_CHANGED, changed).apply();
    }

    /**
     * Any context opens the same file through the application context.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
