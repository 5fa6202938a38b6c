package com.quavafen.luckyremove.base.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has none at hand.
 */
public class ContextUtils {

    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    /**
     * null until init has run.
     */
    public static Context getContext() {
        return context;
    }
}
