package com.quavafen.luckyremove.base.utils;

import android.content.Context;
import android.widget.Toast;

import com.quavafen.luckyremove.base.thread.BackgroundExecutor;

public class ToastUtil {

    /**
     * Callers may be on a worker thread, so the toast is shown on the main thread.
     */
    public static void show(Context context, String msg) {
        // The posted toast holds the application context, not the caller's activity.
        Context appContext = context.getApplicationContext();
        BackgroundExecutor.runOnMainThread(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
    }
}
