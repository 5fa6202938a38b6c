/*
 * Writes a debug-level message under the tag DebugLog, only while ConfigChecker.isDebug() returns
 * true.
 */
package com.quavafen.luckyremove.business.utils;

import android.util.Log;

import com.quavafen.luckyremove.business.config.ConfigChecker;

public class DebugLog {

    public static void log(String msg) {
        if (ConfigChecker.isDebug()) {
            Log.d("DebugLog", msg);
        }
    }
}
